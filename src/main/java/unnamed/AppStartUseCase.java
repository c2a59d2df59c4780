/*
 * Runs the app's startup initialisation when privacy access is enabled or an account is logged in,
 * and reports whether startup went ahead. The single apply method checks that gate first. It then
 * initialises server routing, app config, network observation, notification channels and analytics
 * in that order, and finally raises the shared AppStartState.started flag.
 */
package unnamed;

import org.koin.core.component.KoinComponent;
import org.koin.core.Koin;

import android.accounts.NetworkErrorException;
import android.content.Context;

import com.hihonor.sceneservice.core.honorId.AccountRepo;

public final class AppStartUseCase implements ThrowingFunction<Context, Boolean>, KoinComponent {

    @Override
    public Boolean apply(Context param) {
        try {
            // Either condition is enough. Only when both fail does apply return false, and then it
            // skips every initialisation step.
            if (PrivacyAccessController.FACTORY.getInstance(param).isEnabled()
                    || AccountRepo.accountRepoFactory.getInstance(param).hasLogin()) {
                SceneAccessController.INSTANCE.checkServerEnvironmentChange(param);

                ((GrsRepository) GrsRepository.factory.getInstance(param)).init(param);
                ((AppConfig) AppConfig.FACTORY.getInstance(param)).init();
                NetworkStateObservable.INSTANCE.addObserver(SceneAccessController2.instance);
                NotificationUtils.INSTANCE.initChannels();
                // Looks up the analytics endpoint through the routing repository that was
                // initialised a few lines earlier.
                HiAnalyticsUtils.INSTANCE.init(param, DeviceIdProvider.getUdid(),
                        ((GrsRepository) GrsRepository.factory.getInstance(param)).getUrl(param, "com.hihonor.hianalytics"));
                // Reached only if every step above finished without throwing.
                AppStartState.started = true;
                SceneLog.logInfo("AppStartUseCase", "execute: app start end.");
            } else {
                SceneLog.logWarn("AppStartUseCase", "execute: scene service privacy is disable.");
                return false;
            }
        } catch (Throwable throwable) {
            // Any failure is logged and swallowed, so apply still returns true while started may
            // be left unset.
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
    public Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }
}
