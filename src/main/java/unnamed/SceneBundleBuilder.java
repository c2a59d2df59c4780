package unnamed;

import android.os.Bundle;

import com.hihonor.sceneservice.client.entity.SupportSceneInfo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import org.koin.java.KoinJavaComponent;

/**
 * The answer to "support_scene" (what SupportSceneUseCase answers in the provider, and what
 * DiscoverCloudHeaderInterceptor reads for its gps / NfcTouch headers): a Bundle holding, under
 * "supportSceneInfo", the event, action and condition types this service supports (ActionProvider; those
 * the device lacks left out by QuerySupportSceneUseCase)
 * and whether MagicHome handles multi-sub-scenes.
 */
public final class SceneBundleBuilder implements ThrowingFunction<Bundle, Bundle> {
    public final Bundle build(Bundle bundle) {
        ActionProvider provider = KoinJavaComponent.get(ActionProvider.class);
        SupportSceneInfo info = new SupportSceneInfo();
        // The probes name events, actions and conditions alike (gps, OpenNFC, ConnectedWlan ...).
        List<String> all = new ArrayList<>(provider.getEventTypes());
        all.addAll(provider.getActions());
        all.addAll(provider.getConditions());
        List<String> supported = new QuerySupportSceneUseCase().execute(all);
        info.setSupportEvents(retained(provider.getEventTypes(), supported));
        info.setSupportActions(retained(provider.getActions(), supported));
        info.setSupportConditions(retained(provider.getConditions(), supported));
        if (Boolean.TRUE.equals(new MultiSubSceneBuilder().build())) {
            info.setSupportMultiSubScene();
        }
        Bundle result = new Bundle();
        result.putParcelable("supportSceneInfo", info);
        return result;
    }

    private static ArrayList<String> retained(Collection<String> types, List<String> supported) {
        ArrayList<String> list = new ArrayList<>(types);
        list.retainAll(supported);
        return list;
    }

    @Override
    public Bundle apply(Bundle bundle) {
        return build(bundle);
    }
}
