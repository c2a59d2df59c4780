/*
 * Runnable whose kind chooses the work done on run. Kind 0 hides a ContentLoadingProgressBar given
 * as the payload. Every other kind reads the payload as a string and submits an analytics event
 * built from it.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import android.view.View;

import androidx.core.widget.ContentLoadingProgressBar;

public final class DeferredActionRunnable implements Runnable {
    public final Object payload;
    public final int kind;

    public DeferredActionRunnable(Object payload, int enumValue) {
        kind = enumValue;
        this.payload = payload;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (kind) {
            case 0:
                // Payload and kind must match, because a payload that is not a
                // ContentLoadingProgressBar throws ClassCastException here.
                View progressBar = (ContentLoadingProgressBar) this.payload;
                progressBar.setVisibility(View.GONE);
                return;
            default:
                String type = (String) this.payload;
                // A fresh synchronized Lazy is made on each run, so ApplicationResolver is invoked
                // only if WifiApStateConsumer reads the lazy value.
                Lazy lazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ApplicationResolver());
                HiAnalyticsUtils.INSTANCE.submitEvent("034000103", "action_state", new WifiApStateConsumer(type, lazy));
                return;
        }
    }
}
