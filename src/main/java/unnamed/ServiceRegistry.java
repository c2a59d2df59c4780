package unnamed;

import kotlin.Lazy;

import org.koin.core.component.KoinComponent;
import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;

import android.app.Application;

import java.util.HashMap;

public final class ServiceRegistry implements StringResolver, KoinComponent {

    /**
     * Resolved once, on first use, under synchronization.
     */
    public final Lazy applicationLazy = kotlin.LazyKt.lazy(kotlin.LazyThreadSafetyMode.SYNCHRONIZED, new ApplicationProvider(this));

    public final HashMap<String, Object> serviceCache = new HashMap<>();

    @Override
    public final Object resolve(String str) {
        Object obj = this.serviceCache.get(str);
        if (obj == null) {
            obj = ((Application) applicationLazy.getValue()).getSystemService(str);
            this.serviceCache.put(str, obj);
        }
        return obj;
    }

    @Override
    public final Koin getKoin() {
        return GlobalContext.INSTANCE.get();
    }
}
