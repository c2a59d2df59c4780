/*
 * Runnable whose number picks what it does with task. 0 shows the overflow menu of a Toolbar, and
 * 1 invokes method a on a LifecycleMonitor. Any other number treats task as a String and submits
 * an action_state analytics event with the NFC default adapter.
 */
package unnamed

import android.app.Application
import android.content.Context
import android.nfc.NfcManager
import androidx.appcompat.widget.Toolbar
import com.hihonor.hianalytics.mid.policy.LifecycleMonitor

/**
 * 多任务运行器类，用于执行不同类型的任务实例
 */
class MultiTaskRunnable(@JvmField val task: Any, @JvmField val number: Int) : Runnable {

    override fun run() {
        // A task that doesn't match its number's type fails with ClassCastException when run.
        when (number) {
            0 -> {
                (task as Toolbar).showOverflowMenu()
            }
            1 -> {
                (task as LifecycleMonitor).a()
            }
            else -> {
                val type = task as String
                val appContext = lazy(LazyThreadSafetyMode.SYNCHRONIZED, ApplicationSupplier()).value as Application
                val nfcAdapter =
                        (appContext.getSystemService(Context.NFC_SERVICE) as NfcManager).defaultAdapter
                HiAnalyticsUtils.submitEvent(
                        "034000103",
                        "action_state",
                        ActionStateFiller(type, nfcAdapter, 1)
                )
            }
        }
    }
}
