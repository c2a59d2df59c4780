/*
 * Resolves system services by name from the Application. The Application is fetched lazily from
 * Koin on first use, and each service is cached in a HashMap by name.
 */
package unnamed;

import kotlin.Lazy;

import org.koin.core.component.KoinComponent;
import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;

import android.app.Application;

import java.util.HashMap;

public final class ServiceRegistry implements StringResolver, KoinComponent {

    public final Lazy applicationLazy = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.SYNCHRONIZED, new ApplicationProvider(this));

    public final HashMap<String, Object> serviceCache = new HashMap<>();

    @Override
    public final Object resolve(String name) {
        Object service = this.serviceCache.get(name);
        // A null lookup result is stored too, but get returns null for it, so that name is queried
        // again on every call.
        if (service == null) {
            service = ((Application) applicationLazy.getValue()).getSystemService(name);
            this.serviceCache.put(name, service);
        }
        return service;
    }

    @Override
    public final Koin getKoin() {
        return GlobalContext.INSTANCE.get();
    }
}
