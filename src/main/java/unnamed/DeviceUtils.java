/*
 * Static device helpers: a connectivity check, an external-storage check, and a version-name
 * lookup. The lookup reaches the package manager and package info only through reflection. Each
 * class, method and field name it uses comes from decodeString, which walks decodeTable from a
 * start index and length chosen by getVersionName's arguments. The table and those arguments must
 * stay in step, or the lookups fail with reflective exceptions that sneakyThrow passes on
 * unchecked.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Environment;

public class DeviceUtils {
	
	/**
	 * Each entry is a step between successive output characters in decodeString, so changing one
	 * entry shifts every later character of any string whose walk crosses it.
	 */
	private final static byte[] decodeTable = new byte[] {106,-110,102,-68,-15,8,-16,1,4,3,52,-55,-14,-1,-8,13,-11,-8,68,-68,1,61,-36,-19,-4,-10,8,-8,0,22,-22,-15,11,-8,0,-15,15,-15,-3,8,-8,-1,30,-21,-14,6,-15,8,-16,1,4,3,52,-55,-14,-1,-8,13,-11,-8,68,-68,1,61,-36,-19,-4,-10,8,-8,0,26,-39,6,-11,0,-17,34,-19,-4,-10,8,-8,0,26,-39,6,-11};
	private static int decodeKey = 98;
	
	public static boolean isNetworkAvailable(Context context) {
		
		// getActiveNetworkInfo returns null when no network is active, hence the null check before
		// asking its state.
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
		return networkInfo != null && networkInfo.isConnectedOrConnecting();
	}
	
	public static boolean isExternalStorageMounted() {
	       String state = Environment.getExternalStorageState();
	       if (state.equals(Environment.MEDIA_MOUNTED)) {
	           return true;
	       }
	       return false;
	}

	public static String getVersionName(Context context) {
		
		try {
			try {
				PackageManager manager = context.getPackageManager();
				String packageName = context.getPackageName();
				Object packageInfo;
				// Package info is fetched and read through reflection with encoded names
				try {
					Object[] args = new Object[2];
					// The element order matches the (String, int) parameter types passed to
					// getMethod below.
					args[1] = 0;
					args[0] = packageName;
					byte lengthBase = decodeTable[29];
					byte seed = decodeTable[28];
					Class<?> managerClass = Class.forName(decodeString(lengthBase, seed, seed | 0x47).intern());
					byte methodLengthBase = decodeTable[9];
					packageInfo = managerClass.getMethod(decodeString(methodLengthBase, methodLengthBase - 1, decodeTable[28]).intern(), String.class, int.class).invoke(manager, args);
				} catch (Throwable ex) {
					// Reflection wraps the invoked method's own exception in
					// InvocationTargetException; getCause unwraps it so a NameNotFoundException
					// can reach the catch below.
					throw ex.getCause();
				}
				int infoLengthBase = -decodeTable[23];
				byte infoSeed = decodeTable[28];
				Class<?> infoClass = Class.forName(decodeString(infoLengthBase, infoSeed, infoSeed | 0x1d).intern());
				byte fieldLengthBase = decodeTable[28];
				return (String) infoClass.getField(decodeString(fieldLengthBase, fieldLengthBase | 7, -decodeTable[72]).intern()).get(packageInfo);
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
				return null;
			}
		} catch (Throwable thrown) {
			// sneakyThrow never returns, so the throw keyword only satisfies the compiler; the
			// original throwable leaves unchanged, checked or not.
			throw DeviceUtils.<RuntimeException>sneakyThrow(thrown);
		}
	}
	
	// Decodes a string from the encoded table
	private static String decodeString(int lengthBase, int seed, int offsetBase) {
		
		int outIndex = 0;
		byte[] table = decodeTable;
		// For example, lengthBase 0 yields 11 characters, offsetBase 0 starts reading at index 75,
		// and seed 0 makes the first character 97.
		int length = lengthBase + 11;
		int tableIndex = 75 - offsetBase;
		int current = seed * 3 + 97;
		byte[] decoded = new byte[length];
		if (table == null) {
			current = length + -tableIndex - 2;
			tableIndex++;
		}
		while (true) {
			decoded[outIndex++] = (byte) current;
			if (outIndex == length) {
				// This deprecated constructor takes each byte as the low 8 bits of a char whose
				// high byte is 0.
				return new String(decoded, 0);
			}
			// Each next character is the previous one minus the current table entry minus 2.
			current = current + -table[tableIndex] - 2;
			tableIndex++;
		}
	}

	// Rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
		
		// The cast is unchecked and erased, so nothing tests it at run time and the throwable is
		// thrown as is.
		throw (T) thrown;
	}

}
