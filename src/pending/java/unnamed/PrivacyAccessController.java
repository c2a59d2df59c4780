package unnamed;

import android.content.Context;

import com.hihonor.sceneservice.core.domain.repository.PrivacyRepo;

public final class PrivacyAccessController implements ChangeConsumer, KoinProvider {

    public static final Creator FACTORY = new Creator();
    public final Context context;

    public PrivacyAccessController(Context context) {
        this.context = context;
    }

    public static final class Creator extends SingletonHolder {
        @Override
        public final Object create(Object param) {
            KotlinIntrinsics.checkParameterIsNotNull((Context) param, "param");
            PrivacyAccessController controller = new PrivacyAccessController((Context) param);
            SceneLog.logInfo("PrivacyAccessController", "init: ");
            SingletonHolder repoHolder = PrivacyRepo.creator;
            ((PrivacyRepo) repoHolder.getInstance(param)).registerListener(controller);
            if (((PrivacyRepo) repoHolder.getInstance(param)).isEnabled()) {
                CoroutineLauncher.launchIO(new PrivacyInitContinuation(controller, null));
            }
            return controller;
        }
    }

    @Override
    public final void accept(Object privacyChangeInfo) {
        PrivacyRepo.PrivacyChangeInfo info = (PrivacyRepo.PrivacyChangeInfo) privacyChangeInfo;
        CoroutineLauncher.launchIO(new PrivacyChangeCoroutine(info, this, null));
    }

    public final boolean isEnabled() {
        boolean enabled = ((PrivacyRepo) PrivacyRepo.creator.getInstance(this.context)).isEnabled();
        ValueLogger.logValue("isEnable: ", enabled, "PrivacyAccessController");
        return enabled;
    }

    @Override
    public final KoinContainer getKoin() {
        return KoinProvider.GlobalKoinHolder.getGlobalKoin();
    }
}
