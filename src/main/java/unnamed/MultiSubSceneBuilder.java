package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;

import org.koin.java.KoinJavaComponent;

/**
 * The multiSubScene flag the scene cloud calls send: true when the installed MagicHome is at or
 * above the version from which it handles multi-sub-scenes (the threshold MagicHomeHelper
 * .isVersionChanged watches: 886011130 for beta builds, 86011130 otherwise).
 */
public final class MultiSubSceneBuilder {
    public final Boolean build() {
        Context context = KoinJavaComponent.get(Context.class);
        long versionCode;
        try {
            versionCode = context.getPackageManager().getPackageInfo("com.hihonor.magichome", PackageManager.GET_META_DATA).getLongVersionCode();
        } catch (Throwable e) {
            versionCode = 0L;
        }
        long threshold = MagicHomeHelper.INSTANCE.isBetaVersion(context) ? 886011130L : 86011130L;
        return versionCode >= threshold;
    }
}
