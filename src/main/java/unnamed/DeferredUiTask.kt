/*
 * Runs one of three deferred actions chosen by kind, and casts payload to the type that kind
 * expects, so a mismatched payload throws ClassCastException when run.
 */
package unnamed

import android.app.Application
import android.media.AudioManager
import android.view.View
import androidx.core.widget.ContentLoadingProgressBar
import org.koin.core.context.GlobalContext

class DeferredUiTask : Runnable {

    val kind: Int
    val payload: Any

    constructor(payload: Any, kind: Int) {
        this.payload = payload
        this.kind = kind
    }

    override fun run() {
        when (kind) {
            0 -> {
                val progressBar = payload as ContentLoadingProgressBar
                System.currentTimeMillis()
                progressBar.visibility = View.VISIBLE
            }
            // Kind 1 passes the action's run method to TaskDispatcher.dispatch rather than calling
            // it directly.
            1 -> TaskDispatcher.dispatch((payload as DeferredAction)::run)
            else -> {
                // Any other kind treats payload as an action type string and submits it as a
                // HiAnalyticsUtils event, along with the AudioManager of the Koin-provided
                // Application.
                val type = payload as String
                val application: Application by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
                    GlobalContext.get().get<Application>()
                }
                val audioManager =
                    application.getSystemService("audio") as AudioManager
                HiAnalyticsUtils.submitEvent(
                    "034000103",
                    "action_state",
                    ActionStateProvider(type, audioManager, 1)
                )
            }
        }
    }
}
