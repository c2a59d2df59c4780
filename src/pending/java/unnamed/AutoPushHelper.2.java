/*
 * Handles an auto-push display report. It reads the push id and shown flag from the incoming
 * Bundle, and when an id is present but the push was not shown, it reports that through the
 * manager's show-result handler. The result is always an empty Bundle.
 */
package unnamed;

import org.koin.core.component.KoinComponent;
import org.koin.core.Koin;

import android.os.BaseBundle;
import android.os.Bundle;

public final class AutoPushHelper implements BundleHandler, KoinComponent {
    @Override
    public final Koin getKoin() {
        return KoinComponent.Defaults.getGlobalKoin();
    }

    @Override
    public final Object apply(Object obj) {
        // A non-Bundle argument fails this cast; a null one passes and is handled by the null
        // checks below.
        BaseBundle bundle = (Bundle) obj;
        // the created lazy value is not used here
        LazyFactory.create(LazyMode.SYNCHRONIZED, new AutoPushHelperInitializer(this));
        String pushId = bundle != null ? bundle.getString("auto_push_id") : null;
        boolean showResult = bundle != null ? bundle.getBoolean("auto_push_show_result") : false;
        AutoPushManager manager = AutoPushManager.INSTANCE;
        LogBuilder.d("notifyAutoPushShowResult result = ", showResult, "AutoPushHelper");
        // A null bundle also lands here, since pushId is then null.
        if (pushId == null || pushId.length() == 0) {
            SceneLog.d("AutoPushHelper", "pushId null");
        } else if (!showResult) {
            ((ShowResultHandler) AutoPushManager.showResultHandler.getValue()).onNotShown(pushId);
        }
        return new Bundle();
    }
}
