package unnamed;

import com.hihonor.sceneservice.core.grs.model.ApplicationInfo;

import java.util.stream.Stream;

/**
 * Step run for each application in updateUrl. Only the custom services of sceneserviceapp go to
 * ServiceInfoUpdater with the key and the new url; other applications are left unchanged.
 */
public final class AppUrlUpdater extends LambdaImpl implements Function1 {
    public final String serviceKey;
    public final String url;

    public AppUrlUpdater(String str, String str2) {
        super(1);
        this.serviceKey = str;
        this.url = str2;
    }

    @Override
    public final Object invoke(Object obj) {
        ApplicationInfo applicationInfo = (ApplicationInfo) obj;
        if (KotlinIntrinsics.areEqual(applicationInfo.getName(), "sceneserviceapp")) {
            Stream stream = applicationInfo.getCustomservices().stream();
            ServiceInfoUpdater serviceInfoUpdater = new ServiceInfoUpdater(this.serviceKey, this.url);
            ForwardingConsumer consumer = new ForwardingConsumer(serviceInfoUpdater, 1);
            stream.forEach(consumer);
        }
        return KotlinUnit.INSTANCE;
    }
}
