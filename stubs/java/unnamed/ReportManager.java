// Stand-in for the HiAnalytics SDK's report manager (an SDK internal the tree imports from package
// unnamed; no registry serves it). After the user unlocks the device the SDK may read its
// credential-protected store again: onUserUnlocked marks that and sends what the first instance holds.
package unnamed;

import com.hihonor.hianalytics.process.HiAnalyticsInstance;
import com.hihonor.hianalytics.process.HiAnalyticsManager;

public final class ReportManager {
    public static final ReportManager instance = new ReportManager();

    private volatile boolean userUnlocked;

    public static ReportManager getInstance() {
        return instance;
    }

    public void onUserUnlocked() {
        userUnlocked = true;
        HiAnalyticsInstance analytics = HiAnalyticsManager.getDefaultInstance();
        if (analytics != null) {
            analytics.onReport(0);
        }
    }

    public boolean isUserUnlocked() {
        return userUnlocked;
    }
}
