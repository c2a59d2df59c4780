/*
 * Per-application step of a forEach over the GrsInfo applications in getUrl. Only an application
 * named sceneserviceapp is searched, by running a ServiceInfoFilter over each of its custom
 * services. The filter is built with the requested service name and the shared holder. getUrl
 * reads the holder afterwards, since invoke itself returns only Unit.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import com.hihonor.sceneservice.core.grs.model.ApplicationInfo;

import java.util.stream.Stream;

public final class AppUrlFinder extends Lambda implements Function1 {
    public final String serviceName;
    public final ValueHolder3<String> result;

    public AppUrlFinder(String serviceName, ValueHolder3<String> result) {
        super(1);
        this.serviceName = serviceName;
        this.result = result;
    }

    @Override
    public final Object invoke(Object obj) {
        ApplicationInfo applicationInfo = (ApplicationInfo) obj;
        if (KotlinIntrinsics.areEqual(applicationInfo.getName(), "sceneserviceapp")) {
            Stream stream = applicationInfo.getCustomservices().stream();
            ServiceInfoFilter serviceInfoFilter = new ServiceInfoFilter(this.serviceName, this.result);
            stream.forEach(serviceInfoFilter::invoke);
        }
        return Unit.INSTANCE;
    }
}
