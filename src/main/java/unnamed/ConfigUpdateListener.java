package unnamed;

/**
 * Registered by AppConfig.init with ConfigCache: each cache update reloads the app flags that
 * AppConfig serves.
 */
public final class ConfigUpdateListener implements SuccessCallback {
    public final AppConfig appConfig;

    public ConfigUpdateListener(AppConfig appConfig) {
        this.appConfig = appConfig;
    }

    @Override
    public void onSuccess() {
        appConfig.loadAppConfig();
    }
}
