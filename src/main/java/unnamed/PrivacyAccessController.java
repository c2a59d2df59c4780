/*
 * Follows the privacy state held by PrivacyRepo. FACTORY creates a controller for a context and
 * registers it as an observer of the repository. If privacy access is already enabled at that
 * point, it starts app initialization at once on an IO coroutine. Each later change notice reaches
 * accept, which hands it to a coroutine off the notifying thread.
 */
package unnamed;

import org.koin.core.component.KoinComponent;
import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;

import android.content.Context;

import java.util.function.Consumer;

import com.hihonor.sceneservice.core.domain.repository.PrivacyRepo;

public final class PrivacyAccessController implements Consumer, KoinComponent {

    public static final Creator FACTORY = new Creator();
    public final Context context;

    public PrivacyAccessController(Context context) {
        this.context = context;
    }

    public static final class Creator extends AccountRepoCompanion<PrivacyAccessController, Context> {
        @Override
        public final PrivacyAccessController create(Context param) {
            KotlinIntrinsics.checkParameterIsNotNull(param, "param");
            PrivacyAccessController controller = new PrivacyAccessController(param);
            SceneLog.logInfo("PrivacyAccessController", "init: ");
            AccountRepoCompanion repoHolder = PrivacyRepo.Companion;
            ((PrivacyRepo) repoHolder.getInstance(param)).addObserver(controller);
            // Initialization is launched here only when the repository already reports access
            // enabled at creation time.
            if (((PrivacyRepo) repoHolder.getInstance(param)).isEnabled()) {
                CoroutinesExtendKt.launchIO((scope, continuation) -> PrivacyInitContinuationKt.runAppInit(controller, continuation));
            }
            return controller;
        }
    }

    @Override
    public final void accept(Object privacyChangeInfo) {
        // The argument must be a PrivacyRepo.PrivacyChangeInfo, or the cast throws
        // ClassCastException on the notifying thread.
        PrivacyRepo.PrivacyChangeInfo info = (PrivacyRepo.PrivacyChangeInfo) privacyChangeInfo;
        CoroutinesExtendKt.launchIO((scope, continuation) -> new PrivacyChangeCoroutine(info, this).invoke(continuation));
    }

    public final boolean isEnabled() {
        // Reads the current state from the repository on every call instead of caching it.
        boolean enabled = PrivacyRepo.Companion.getInstance(this.context).isEnabled();
        MiscUtils.logDebug("isEnable: ", enabled, "PrivacyAccessController");
        return enabled;
    }

    @Override
    public final Koin getKoin() {
        // Dependency lookups resolve against the global Koin context, which must already be
        // started.
        return GlobalContext.INSTANCE.get();
    }
}
