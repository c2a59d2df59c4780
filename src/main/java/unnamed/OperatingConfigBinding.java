package unnamed;

import com.hihonor.magichome.cloudcontrolconfig.manager.CloudConfigParam;

/**
 * Where OperatingConfigService is served: the operating base URL that AppConfig.init set from GRS.
 */
public final class OperatingConfigBinding implements ConnectionConfig {
    @Override
    public String getServiceName() {
        return CloudConfigParam.getInstance().getOperatingBaseUrl();
    }

    @Override
    public Class<?> getServiceClass() {
        return OperatingConfigService.class;
    }
}
