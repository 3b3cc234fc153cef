/*
 * Checks DeviceUtils and SignatureVerifier under Robolectric, changing the shadowed connectivity,
 * storage and package state between assertions so that each helper is seen giving both of its
 * answers.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.pm.Signature;
import android.net.ConnectivityManager;
import android.os.Environment;

import org.junit.Test;
import org.junit.function.ThrowingRunnable;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceChecksTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void deviceUtilsReadVersionNetworkAndStorage() {
        assertEquals("1.0", DeviceUtils.getVersionName(app));

        // The first assertion depends on Robolectric's default ConnectivityManager reporting an
        // active connected network. Clearing the active network info afterwards has to turn the
        // answer to false.
        assertTrue(DeviceUtils.isNetworkAvailable(app));
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertFalse(DeviceUtils.isNetworkAvailable(app));

        // Only MEDIA_MOUNTED counts as mounted. Read-only media must give false even though the
        // storage is present.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        assertTrue(DeviceUtils.isExternalStorageMounted());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED_READ_ONLY);
        assertFalse(DeviceUtils.isExternalStorageMounted());
    }

    @Test
    public void signatureVerifierFailsForAnotherCertificate() {
        // Replaces the signatures in Robolectric's mutable package info for this app, so
        // verifySignatures reads a certificate other than the one it checks for. The test then
        // expects an ArithmeticException rather than a false result.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[] {new Signature("0102030405")};
        assertThrows(ArithmeticException.class, new ThrowingRunnable() {
            @Override
            public void run() throws Throwable {
                SignatureVerifier.verifySignatures(1, app);
            }
        });
    }
}
