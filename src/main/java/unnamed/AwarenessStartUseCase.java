/*
 * Startup routine run with a Context. It first clears stored fence registrations. When
 * SceneAccessController's check returns true, it disables AwarenessStartReceiver and stops early.
 * Otherwise it launches a background coroutine, resets the relation cache and subscribes or
 * unsubscribes each stored scene according to its enabled flag. Analytics event "033000002"
 * records the outcome, and the method returns TRUE on every path except the early stop.
 */
package unnamed;

import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.jvm.internal.Intrinsics;

import org.koin.core.component.KoinComponent;
import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import com.hihonor.sceneservice.core.domain.entity.Scene;
import com.hihonor.sceneservice.core.infrastructure.awareness.AwarenessStartReceiver;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public final class AwarenessStartUseCase implements ThrowingFunction<Context, Boolean>, KoinComponent {
    @Override // org.koin.core.component.KoinComponent
    public Koin getKoin() {
        return GlobalContext.INSTANCE.get();
    }

    @Override // unnamed.ThrowingFunction
    public Boolean apply(Context context) {
        int i;
        Intrinsics.checkNotNullParameter(context, "param");
        SceneLog.logInfo("AwarenessStartUseCase", "execute: ");
        LazyThreadSafetyMode lazyMode = LazyThreadSafetyMode.SYNCHRONIZED;
        // Each lazy is created and read at once, so the Koin lookup runs again on every call
        // instead of being cached between calls.
        SceneLog.logInfo("AwarenessStartUseCase", "execute: clear fence register #"
                + ((FenceRegisterStore) LazyKt.lazy(lazyMode, new ClearFenceRegisterLazy(this)).getValue()).clear());
        boolean isDisabled = SceneAccessController.INSTANCE.isEnable(context);
        if (isDisabled) {
            SceneLog.logWarn("AwarenessStartUseCase", "execute: scene service is disable");
            ComponentName componentName = new ComponentName(context, AwarenessStartReceiver.class);
            // The package manager keeps the disabled state, so the receiver stays off for later
            // starts; DONT_KILL_APP leaves the running process alive.
            context.getPackageManager().setComponentEnabledSetting(componentName, PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
            return Boolean.FALSE;
        }
        // Started without waiting; the coroutine runs ExecuteSuspendLambda, whose body calls
        // DelayActionManager.INSTANCE.isEmpty and logs any throwable.
        CoroutinesExtendKt.launch(new ExecuteSuspendLambda(null));
        SceneManager.INSTANCE.getRelationCache().clear();
        List list = ((SceneRepository3) LazyKt.lazy(lazyMode, new SceneListLazy(this)).getValue()).getScenes();
        // An empty list still counts as success: the event is reported with "empty_scene_list",
        // and nothing is subscribed or unsubscribed.
        if (list.isEmpty()) {
            SceneLog.logInfo("AwarenessStartUseCase", "execute: sceneList is null");
            HiAnalyticsUtils.reportEvent("033000002", new AwarenessStartEvent(true, "empty_scene_list"));
            return Boolean.TRUE;
        }
        // i is 1 when no scene in the list is enabled
        if ((list instanceof Collection) && list.isEmpty()) {
            i = 1;
        } else {
            Iterator it = list.iterator();
            while (true) {
                if (!it.hasNext()) {
                    i = 1;
                    break;
                }
                if (((Scene) it.next()).getEnable()) {
                    i = 0;
                    break;
                }
            }
        }
        // Enabled scenes are subscribed and the others unsubscribed. allSubscribed stays true only if every
        // subscribe succeeds; unsubscribe results are not counted.
        Iterator it2 = list.iterator();
        boolean allSubscribed = true;
        while (it2.hasNext()) {
            Scene scene = (Scene) it2.next();
            if (scene.getEnable()) {
                // The &= operator does not short-circuit, so subscribeSafe still runs for every
                // later enabled scene after a failure; for example, results ok, fail, ok give
                // false.
                allSubscribed &= SceneManager.INSTANCE.subscribeSafe(scene, null, false);
            } else {
                SceneManager.INSTANCE.unsubscribe(scene);
            }
        }
        // With no enabled scene, allSubscribed stays true and the result type is "none_enable_scene".
        String resultType = i != 0 ? "none_enable_scene" : "normal";
        HiAnalyticsUtils.reportEvent("033000002", new AwarenessStartEvent(allSubscribed, resultType));
        SceneLog.logInfo("AwarenessStartUseCase", "execute: sceneList size = " + list.size());
        return Boolean.TRUE;
    }
}
