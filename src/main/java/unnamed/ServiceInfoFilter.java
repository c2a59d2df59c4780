/*
 * Callback run on each ServiceInfo. When the info's name equals the stored service name, each of
 * its servings is passed to a DrInfoAddressCallback built on the caller's holder; infos with other
 * names are ignored.
 */
package unnamed;

import com.hihonor.sceneservice.core.grs.model.ServiceInfo;

import java.util.stream.Stream;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ServiceInfoFilter extends Lambda implements Function1 {

    public final String serviceName;
    public final ValueHolder3<String> holder;

    @Override
    public final Object invoke(Object serviceInfo) {
        ServiceInfo serviceInfo2 = (ServiceInfo) serviceInfo;
        // The name check handles a null on either side without throwing.
        if (Intrinsics.areEqual(serviceInfo2.getName(), this.serviceName)) {
            Stream servings = serviceInfo2.getServings().stream();
            // A new callback is made for each matching info, but all of them write through the
            // same holder.
            servings.forEach(new DrInfoAddressCallback(this.holder)::invoke);
        }
        return Unit.INSTANCE;
    }

    public ServiceInfoFilter(String str, ValueHolder3<String> holder) {
        super(1);
        this.serviceName = str;
        this.holder = holder;
    }
}
