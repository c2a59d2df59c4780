/*
 * Handles a Bundle carrying a "uid": when the privacy access controller for the Application is
 * enabled, it launches a UidSyncTask on an IO coroutine with that uid, and it returns an empty
 * Bundle right away in every case.
 */
package unnamed;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import org.koin.core.context.GlobalContext;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import android.app.Application;
import android.os.Bundle;

public final class UidSyncHandler implements ThrowingFunction, KoinComponent {
    @Override // unnamed.ThrowingFunction
    public final Object apply(Object o) {
        Bundle bundle = (Bundle) o;
        // A null bundle or a missing key gives a null uid, which is still passed to the task.
        String uid = bundle != null ? bundle.getString("uid") : null;
        // The same lazy holder is shared with the task, so it reuses the Application already
        // resolved for the check.
        Lazy lazyApplication = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ApplicationLookup(this));
        if (PrivacyAccessController.FACTORY.getInstance((Application) lazyApplication.getValue()).isEnabled()) {
            CoroutinesExtendKt.launchIO(new UidSyncTask(uid, lazyApplication, null));
        }
        return new Bundle();
    }

    @Override
    public final Koin getKoin() {
        return GlobalContext.INSTANCE.get();
    }
}
