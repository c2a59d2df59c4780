/*
 * Supplies a fixed service name constant and DeviceConfigApi as the service class for a
 * ConnectionConfig binding.
 */
package unnamed;

public final class ServiceBinding implements ConnectionConfig
{
    @Override
    public final String getServiceName() {
        return HeaderNames.DEVICE_CONFIG;
    }

    @Override
    public final Class<?> getServiceClass() {
        return DeviceConfigApi.class;
    }
}
