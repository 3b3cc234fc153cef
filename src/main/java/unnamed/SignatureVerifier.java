/*
 * Compares strings obtained for the running package against two fixed hex strings and fails hard
 * on any mismatch. verifySignatures calls a method on the PackageManager through reflection,
 * passing the package name and the flag 64. It reads an array field from the result and turns each
 * entry into a string through another reflective call. Every class, method and field name comes
 * from decodeString reading the byte table. A mismatching entry or a NameNotFoundException leads
 * to an integer division by zero, so the call ends in ArithmeticException.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

public class SignatureVerifier {

  /**
   * decodeString reads this table as step values. Some single bytes are also used directly as
   * numeric arguments to decodeString, so reordering or editing any byte changes the names that
   * get built.
   */
  private static final byte[] data = new byte[]{83, -98, -124, -114, -3, -42, 39, -5, 19, 3, -30, 35, 0, -7, 7, -5, -8, 0, 9, -11, 21, 3, -1, -11, 16, 15, -8, 16, -1, -4, -3, -52, 55, 14, 1, 8, -13, 11, 8, -68, 68, -1, -61, 36, 19, 4, 10, -8, 8, 0, -22, 22, 15, -11, 8, 0, 15, 15, -8, 16, -1, -4, -3, -52, 55, 14, 1, 8, -13, 11, 8, -68, 68, -1, -61, 39, 24, 0, 9, -11, 21, 3, -1, -11, 15, -8, 16, -1, -4, -3, -52, 55, 14, 1, 8, -13, 11, 8, -68, 68, -1, -61, 36, 19, 4, 10, -8, 8, 0, -26, 39, -6, 11, 0, 17, -34, 19, 4, 10, -8, 8, 0, -26, 39, -6, 11};
  private static int key = 10;

  // Deliberately divides by zero when an entry matches neither expected value.
  public static void verifySignatures(int paramInt, Context paramContext)
      throws Throwable {
    try {
      PackageManager localPackageManager = paramContext.getPackageManager();
      // The context's own package name is used, so the check applies to the app that makes the
      // call.
      String str = paramContext.getPackageName();
      Object localObject1;
      try {
        // These are the arguments for Method.invoke: index 0 is the package name and index 1 is
        // the int 64, matching the (String, int) parameter types looked up below.
        Object[] arrayOfObject1 = new Object[2];
        arrayOfObject1[1] = 64;
        arrayOfObject1[0] = str;
        localObject1 = Class.forName(decodeString(88, data[76] - 1, data[8]))
            .getMethod(decodeString(data[12], data[45], -data[36]), String.class, int.class)
            .invoke(localPackageManager, arrayOfObject1);
      } catch (Throwable localThrowable) {
        // Method.invoke wraps the called method's exception, so rethrowing its cause lets a
        // NameNotFoundException reach the outer catch.
        throw localThrowable.getCause();
      }
      // Loops over each element of the array field read from the invoke result. An empty array
      // runs no comparison, and the method returns normally.
      for (Object entry : (Object[]) Class.forName(decodeString(29, 20, data[8])).getField(decodeString(97, data[12], data[34])).get(localObject1)) {
        String str5;
        try {
          // A no-argument method is looked up and invoked, with null as both the parameter-type
          // array and the argument array, to get one string per entry.
          str5 = (String) Class.forName(decodeString(data[32] + 1, data[8] - 1, data[8])).getMethod(decodeString(109, data[9], data[12]), null)
              .invoke(entry, null);
        } catch (Throwable localThrowable) {
          throw localThrowable.getCause();
        }
        // trim removes surrounding whitespace before the exact, case-sensitive comparison.
        String str6 = str5.trim();
        // An entry passes if it equals either of the two hex strings. A single failing entry is
        // enough to end the call.
        if (!str6.equals("3082030d308201f5a00302010202043b9d1a97300d06092a864886f70d01010b05003037310b30090603550406130255533110300e060355040a1307416e64726f6964311630140603550403130d416e64726f6964204465627567301e170d3134303632393037323430385a170d3434303632313037323430385a3037310b30090603550406130255533110300e060355040a1307416e64726f6964311630140603550403130d416e64726f696420446562756730820122300d06092a864886f70d01010105000382010f003082010a02820101009f20a6a52e5c088e1a04353f4d70b09ca27ebaf7c2ee031db4b4f56f9245ccc6f0074ca0e78050cc727c54911a9de377b3763e975230966e16214faa14abf00877a88e00f19cfb961149c907bd98ed66c4501e5e1b4edc7e953e35cdac3fd91413559c1e69e49f590cb3b9fbfc030e6090722df9a083249d84aef6c1d20c8b86c373513ccc82546c53ec62c1f9112ee916b564059d52c5771d127035da712e8726902594257246b0191f7efee7439be4d1b4b329d5a48c0bd99eb135db7e29762613076de4de6dc88c6c75a607e7eea17359b51aaaa07d67aedb5c1d2900d80a4c9b5931bb2a6655d17165d03f852ec0cc704b5ded9c1d07df20262716bb6d6d0203010001a321301f301d0603551d0e041604149ca2d7347efeba8b267fb6b408ca8579882a674f300d06092a864886f70d01010b0500038201010091452a0441a1a1c97cc32cdcc54a458936f06aaba14df56c60b623778944bbee050e644600d05a5859af2f88ea0a55a06d6d4f64b8117f0fc6a8f1bdb447c9a2f0b318d3f4f1a73e7a4c5757a736dfc3e34e457959e6ade1db85fbcc61d10ff73f005294eb78b29f3f98b82b0f66d5bb285bd336daf806bba7a4009e5088a8ac0987044231f85bb8c73caee3bb0a44b19b40d84b801bae4aa7818f78a099f9733f97a7d4c9cfc7f9a1f6fa41178fae9909b3fb8fe3861c3fed3969d79f30291129f19beb7caabdee5579ca638087cb3f7f9cd679799803edb3d4201b2546d990ae509f13c5bcab7c6a07703837af5e9e2c56873256bdeb42a7671d2234543ddb")
            && !str6.equals("3082033130820219a00302010202046fd8c06a300d06092a864886f70d01010b0500304831163014060355040a130d776861747468656865616c746831163014060355040b130d776861747468656865616c7468311630140603550403130d776861747468656865616c74683020170d3134303832383133333432355a180f32353134303432393133333432355a304831163014060355040a130d776861747468656865616c746831163014060355040b130d776861747468656865616c7468311630140603550403130d776861747468656865616c746830820122300d06092a864886f70d01010105000382010f003082010a0282010100c484fc2e0253ec7a5ce8bf7195a32707ad0528f9181b9b845a6a472246824a35e182dadb6ef03bfac7988a99ea51fbc7c05ed0d7635a18fde3056bcfc8c8deddf10e2cd36d15239d9eb83a7ca739133919f8a7920bc06591e5ca3c28ac06fad3c736b71699ef041e0b011195a331c1ae23c3412d120e25b347da4e3f3869a7a2f6a3f1998ea6b74dc36227ae815165d233dcce2721eb4034564d62c3a0876c66efc979d058ecbf492fbd602fca19d40a62ddc3dca50dcb090467b13c935f9a50d42e249cc14e3c8da39c0de2f4cae664958435b424cd00e47341f5c0b68404fc54d008f877e717f69ddd0b0cf8da3408b54b54df3f15275b6446b919dc6577570203010001a321301f301d0603551d0e041604147e93f8cb774e2ce6de4fa3c43659c7a8ecd9a0cf300d06092a864886f70d01010b050003820101003422493e0c971ce0dfb4891257e8a706b38022ab2b9536b03d59c8e03951c66dc88086193b3b0ec51c972f293934546eeb8839592b192c7bf9168a2eb639749d6d6a6b555616fd07a29f8b4671210964d0509e564959dfaaf07b453a286f6123e31ec4244972e80b9ca1db01bd16fa2c66a89b6ff87c4ef80fa8c81868c5f9b4c4b97b8885218911abb2513b26482cf64258ea5db2dab6c638ef29d36a18413b58daa61c738ef744fab4c9261814640e2b663b024ef7353bd044da98baf074c6e28418749228a5dc02f9c3dfa0a8f42b3fd626be053d7a42b7c2137b72edb27b9229b1ccd99ebf9be261ea6c37cc29ecdf0c82d6d939a9673d0594038a92d542")) {
          // The resulting ArithmeticException is not caught by the NameNotFoundException handler,
          // so it reaches the caller whatever paramInt holds.
          paramInt /= 0;
        }
      }
    }
    catch (PackageManager.NameNotFoundException localNameNotFoundException)
    {
      // Runs when the package lookup fails. It throws ArithmeticException as well, so both failure
      // paths end the same way for the caller.
      int k = paramInt / 0;
    }
  }

    // Decodes an obfuscated string from the data table.
    private static String decodeString(int r5, int r6, int r7) {
        // The start index in the table is 113 - r5, the first output byte is 116 - r7, and the
        // output length is r6 + 10. For example, r5 = 100, r6 = 2 and r7 = 50 give start index 13,
        // 12 output bytes and a first byte of 66.
        int index = 113 - r5;
        byte[] table = data;
        int pos = 0;
        int value = 116 - r7;
        int length = r6 + 10;
        byte[] out = new byte[length];
        int last = length - 1;
        if (table == null) {
            value = index + value - 2;
            index++;
        }
        // Each pass writes the current value and returns after the last slot. Otherwise the value
        // moves by table[index] - 2 and the index advances, so indexes from start to start +
        // length - 2 are read.
        while (true) {
            // The (byte) cast keeps only the low 8 bits, so a value outside the byte range is
            // stored wrapped.
            out[pos] = (byte) value;
            if (pos++ == last) {
                // The hibyte constructor with 0 maps each byte b to the char b & 0xff, so negative
                // bytes become chars 128 to 255. intern returns the pooled instance of the string.
                return new String(out, 0).intern();
            }
            value = value + table[index] - 2;
            index++;
        }
    }
}
