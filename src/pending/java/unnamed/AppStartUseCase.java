package unnamed;

import android.accounts.NetworkErrorException;
import android.content.Context;

import com.hihonor.sceneservice.core.honorId.AccountRepo;

/**
 * Starts the scene service only when access is enabled or an account is logged in.
 */
public final class AppStartUseCase implements ThrowingFunction<Context, Boolean>, KoinProvider {

    @Override
    public Boolean execute(Context param) throws CodingException {
        try {
            if (SceneAccessController.FACTORY.invoke(param).isEnabled()
                    || AccountRepo.FACTORY.invoke(param).hasLogin()) {
                SceneEnvironment.INSTANCE.checkServerEnvironmentChange(param);

                GrsRepository.FACTORY.invoke(param).init(param);
                AppConfig.FACTORY.invoke(param).init();
                NetworkStateObservable.INSTANCE.addObserver(SceneEnvironment.configObserver.getValue());
                NotificationUtils.INSTANCE.initChannels();
                HiAnalyticsUtils.INSTANCE.init(param, DeviceIdProvider.getUdid(),
                        GrsRepository.FACTORY.invoke(param).getUrl(param, "com.hihonor.hianalytics"));
                // Set only after every step above returned without throwing.
                AppStartState.started = true;
                SceneLog.logInfo("AppStartUseCase", "execute: app start end.");
            } else {
                SceneLog.logWarn("AppStartUseCase", "execute: scene service privacy is disable.");
                return false;
            }
        } catch (Throwable throwable) {
            if (throwable instanceof NetworkErrorException) {
                SceneLog.logError(
                        "AppStartUseCase",
                        "execute: syncAllSceneUseCase throw NetworkErrorException. " + throwable
                );
            } else {
                SceneLog.logError(
                        "AppStartUseCase",
                        "execute: throwable = " + throwable
                );
            }
        }
        return true;
    }

    @Override
    public KoinContainer getKoin() {
        return KoinProvider.DefaultImpls.getKoin();
    }
}
