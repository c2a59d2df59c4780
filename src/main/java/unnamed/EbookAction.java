/*
 * Support check for the ebook-mode actions: it resolves the Application lazily through Koin and
 * reports support only for a privileged app on a device that BrandChecker accepts.
 */
package unnamed;

import android.app.Application;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import java.util.Set;

public final class EbookAction extends AwarenessSupportChecker {
    @Override
    public boolean isSupport() {
        // A new lazy holder is built on every call, so the SYNCHRONIZED mode only guards this one
        // read.
        Application application = (Application) LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new EbookApplicationProvider(this)).getValue();
        if (!(ActivityManagerCompat.isPrivilegedApp(application) && BrandChecker.isHonorDevice())) {
            return false;
        }
        return true;
    }

    @Override
    public Set<String> getRequiredActions() {
        return NetworkUtils.asSet(new String[]{"OpenEbookMode", "CloseEbookMode"});
    }

    @Override
    public String getCheckerName() {
        return "EbookAction";
    }
}
