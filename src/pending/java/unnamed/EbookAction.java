package unnamed;

import android.app.Application;

import java.util.Set;

public final class EbookAction extends AwarenessSupportChecker {
    @Override
    public boolean isSupport() {
        Application application = (Application) LazyKt.createLazy(LazyThreadMode.SYNCHRONIZED, new EbookApplicationProvider(this)).getValue();
        if (!(ActivityManagerCompat.isPrivilegedApp(application) && SystemUtils.isSupportedDevice())) {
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
