package unnamed;

/**
 * Entry object of the MagicHome cloud-config part: the callers only take the process-wide instance
 * before they touch CloudConfigParam, CloudRequestStateManager and ConfigCache. The tree named it
 * CloudConfigSdk, CloudConfigFacade and CloudConfigClient.
 */
public final class CloudConfigSdk {
    private static final CloudConfigSdk INSTANCE = new CloudConfigSdk();

    private CloudConfigSdk() {
    }

    public static CloudConfigSdk getInstance() {
        return INSTANCE;
    }
}
