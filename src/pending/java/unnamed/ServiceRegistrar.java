/*
 * Installs a service item by ensuring a SessionRegistry exists under the null key of
 * ServiceHolder.services, then inserting a new ServiceFactory at position 0 of serviceList. The
 * passed item is cast to ServiceKey, so other item types fail with ClassCastException.
 */
package unnamed;

import java.util.Objects;

public final class ServiceRegistrar extends ServiceInstaller {

    @Override
    public final void install(ServiceItem item) {
        ServiceKey key = (ServiceKey) item;
        ServiceFactory factory = new ServiceFactory();
        Objects.requireNonNull(configurator);
        if (!ServiceHolder.services.containsKey(null)) {
            ServiceHolder.services.put(null, new SessionRegistry());
        }
        SessionRegistry variables = (SessionRegistry) ServiceHolder.services.get(null);
        Objects.requireNonNull(SharedSetHolder.instance);
        serviceList.insert(0, factory);
    }

    public static final class ServiceKey implements ServiceItem {
    }

    public static final class ServiceFactory implements ServiceItem {
    }
}
