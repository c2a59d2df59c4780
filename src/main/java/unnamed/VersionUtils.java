/*
 * Reports whether the device runs API level S or later; on an older SDK_INT a preview build counts
 * too when its codename is not "REL" and sorts at or after "S", for example "T".
 */
package unnamed;

import android.os.Build;

public final class VersionUtils {
    public static boolean isAtLeastAndroidS() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            String codename = Build.VERSION.CODENAME;
            if ("REL".equals(codename) || codename.compareTo("S") < 0) {
                return false;
            }
        }
        return true;
    }
}
