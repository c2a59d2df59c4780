/*
 * Sets up the NBSAppAgent monitoring agent once per process. init2 gets the redirect host from
 * GrsRepository, configures the agent with the license key resource and start option 198, and sets
 * the shared initialized flag only when a non-null agent comes back. The method is synchronized
 * and checks the flag first, so later calls only log. Any throwable is logged and swallowed.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.hihonor.sceneservice.R;
import com.networkbench.agent.impl.NBSAppAgent;

import java.util.concurrent.atomic.AtomicBoolean;

public final class TingYunInitializer {

    public static final TingYunInitializer instance = new TingYunInitializer();
    public static AtomicBoolean initialized = new AtomicBoolean(false);
    public static AtomicBoolean enabled = new AtomicBoolean(false);
    /**
     * Holds the agent from the last configuration attempt, and is written even when that result is
     * null.
     */
    public static NBSAppAgent agent;

    public final synchronized boolean init2(Context context) {
        try {
            SceneLog.logDebug("TingYunUtil", "init: enter");
            if (!initialized.get()) {
                String str = ((GrsRepository) GrsRepository.factory.getInstance(context)).getUrl(context, "com.hihonor.ty.host");
                // An empty host is only logged; configuration goes on with it.
                if (TextUtils.isEmpty(str)) {
                    SceneLog.logDebug("TingYunUtil", "init: host get fail");
                }
                NBSAppAgent configuredAgent = NBSAppAgent.setLicenseKey(context.getString(R.string.ty_ak)).setRedirectHost(str)
                        .setStartOption(198);
                agent = configuredAgent;
                if (configuredAgent != null) {
                    initialized.set(true);
                    SceneLog.logDebug("TingYunUtil", "init: complete");
                } else {
                    SceneLog.logError("TingYunUtil", "init:fail");
                }
            } else {
                SceneLog.logWarn("TingYunUtil", "init() : had init,do nothing");
            }
        } catch (Throwable th) {
            SceneLog.logError("TingYunUtil", "init throwable=" + th);
        }
        // True only after a configuration that succeeded in this call or an earlier one; a throw
        // before the flag is set gives false.
        return initialized.get();
    }

}
