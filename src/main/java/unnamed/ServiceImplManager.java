package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The service registry of the MagicHome cloud-config part: implementations listed by interface
 * name. loadServices registers what the cloud-config part provides (the Retrofit service of the
 * operating config, under "IREMOTE_SERVICE_CREATOR_NAME_CLOUD_CONFIG"); AppConfig.init hands those
 * to RetrofitServiceManager.
 */
public final class ServiceImplManager {
    public Context context;
    public final HashMap<String, List<Object>> serviceMap = new HashMap<>();
    public final HashMap<String, Object> creatorMap = new HashMap<>();

    public static final class Holder {
        public static final ServiceImplManager INSTANCE = new ServiceImplManager();
    }

    public synchronized void loadServices() {
        register("IREMOTE_SERVICE_CREATOR_NAME_CLOUD_CONFIG", new OperatingConfigBinding());
    }

    private void register(String name, Object service) {
        serviceMap.computeIfAbsent(name, k -> new ArrayList<>()).add(service);
        creatorMap.put(service.getClass().getName(), service);
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> List<T> getServices(String name) {
        List<Object> services = serviceMap.get(name);
        return services == null ? new ArrayList<>() : (List<T>) new ArrayList<>(services);
    }
}
