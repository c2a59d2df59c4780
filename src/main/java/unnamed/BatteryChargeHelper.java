/*
 * Handles an awareness fence event. handleBatteryFence acts only on the fence whose a() value is
 * "InnerActionBatteryBeginCharge". For that fence it re-checks the account fence, then unregisters
 * the charge fence when the stored awareness start time is not on the same day.
 * checkAccountFenceExit resolves the Application lazily through Koin. When the stored
 * account_fence_register flag is true, it registers the account fence, and if that call's second
 * value is 10000 it also registers fences through AwarenessStartReceiver.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import org.koin.core.component.KoinComponent;
import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;

import android.app.Application;

import com.hihonor.awareness.client.serviceInterface.AwarenessFence;
import com.hihonor.sceneservice.core.honorId.AccountChangeHelper;
import com.hihonor.sceneservice.core.infrastructure.awareness.AwarenessStartReceiver;

import java.util.Objects;

public final class BatteryChargeHelper implements KoinComponent {
    public static final BatteryChargeHelper INSTANCE = new BatteryChargeHelper();

    public final void checkAccountFenceExit() {
        SceneLog.logInfo("InnerActionBeginChargeHelper", "checkAccountFenceExit... ");
        // A new synchronized lazy is built on each call, so the Application is looked up on the
        // first getValue and reused for the rest of this call.
        Lazy app = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ApplicationProvider(this));
        AccountRepoCompanion holder = AccountChangeHelper.factory;
        // Throws NullPointerException if the factory yields no instance, before the preference is
        // even read.
        Objects.requireNonNull((AccountChangeHelper) holder.getInstance((Application) app.getValue()));
        if (!PreferenceStore.INSTANCE.getBoolean("account_fence_register", false)) {
            return;
        }
        Integer num = ((AccountChangeHelper) holder.getInstance((Application) app.getValue())).registerFence().getSecond();
        // A null second value skips registration instead of failing on unboxing.
        if (num != null && 10000 == num.intValue()) {
            AwarenessStartReceiver.Companion.registerFence(null, (Application) app.getValue(), false);
        }
    }

    public final boolean handleBatteryFence(AwarenessFence awarenessFence) {
        // A null fence compares null against the name and so returns false.
        if (KotlinIntrinsics.areEqual(awarenessFence != null ? awarenessFence.a() : null, "InnerActionBatteryBeginCharge")) {
            checkAccountFenceExit();
            SceneLog.logInfo("InnerActionBeginChargeHelper", "checkAwarenessStartTime... ");
            long startTime = PreferenceStore.INSTANCE.getLong("awareness_start_time");
            DateUtil dateUtil = DateUtil.INSTANCE;
            if (!DateUtil.isSameDay(startTime)) {
                AwarenessClientProxy.INSTANCE.unregisterFence("InnerActionBatteryBeginCharge", "InnerActionBatteryBeginCharge", false);
            }
            // True means the fence matched, whether or not the unregister ran.
            return true;
        }
        return false;
    }

    @Override // org.koin.core.component.KoinComponent
    public final Koin getKoin() {
        return GlobalContext.INSTANCE.get();
    }
}
