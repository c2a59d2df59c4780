/*
 * Writes a new URL into the GRS config as the per-application step of updateUrl. Applications not
 * named sceneserviceapp are skipped. In that one, each serving of every custom service whose name
 * equals serviceKey is passed to an AddressUpdater built with url. The config objects are changed
 * in place, which is why refreshInfo works on a copy.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import com.hihonor.sceneservice.core.grs.model.ApplicationInfo;
import com.hihonor.sceneservice.core.grs.model.ServiceInfo;

import java.util.stream.Stream;

public final class AppUrlUpdater extends Lambda implements Function1 {
    public final String serviceKey;
    public final String url;

    public AppUrlUpdater(String serviceKey, String url) {
        super(1);
        this.serviceKey = serviceKey;
        this.url = url;
    }

    @Override
    public final Object invoke(Object obj) {
        ApplicationInfo applicationInfo = (ApplicationInfo) obj;
        if (KotlinIntrinsics.areEqual(applicationInfo.getName(), "sceneserviceapp")) {
            Stream stream = applicationInfo.getCustomservices().stream();
            // The service named serviceKey gets the new url on its DR1 servings.
            stream.forEach(service -> {
                ServiceInfo serviceInfo = (ServiceInfo) service;
                // The names are compared with a null-safe equality, so a service with a null name
                // is skipped rather than throwing.
                if (Intrinsics.areEqual(serviceInfo.getName(), this.serviceKey)) {
                    serviceInfo.getServings().stream().forEach(new AddressUpdater(this.url)::invoke);
                }
            });
        }
        return Unit.INSTANCE;
    }
}
