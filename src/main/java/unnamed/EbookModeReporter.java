/*
 * Reads the ebook mode system setting and submits one analytics event built from the given type
 * and that setting's value.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import android.app.Application;
import android.provider.Settings;

public final class EbookModeReporter implements Runnable {
    public final String $type;

    public EbookModeReporter(String type) {
        this.$type = type;
    }

    @Override
    public final void run() {
        String type3 = this.$type;
        Lazy applicationLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ApplicationResolverC());
        int i = 0;
        try {
            // getInt without a default throws when the setting is missing, which leads to the
            // caught branch.
            i = Settings.System.getInt(((Application) applicationLazy.getValue()).getContentResolver(), "hw_ebook_mode_switch");
        } catch (Throwable unused) {
            // the state stays 0 when the setting cannot be read
        }
        HiAnalyticsUtils.INSTANCE.submitEvent("034000103", "action_state", new TypeStateConsumer(type3, i));
    }
}
