package unnamed;

import android.os.Bundle;

import com.hihonor.sceneservice.client.entity.SupportSceneInfo;

import java.util.ArrayList;

import org.koin.java.KoinJavaComponent;

/**
 * The answer to "support_scene" (what SupportSceneUseCase answers in the provider, and what
 * DiscoverCloudHeaderInterceptor reads for its gps / NfcTouch headers): a Bundle holding, under
 * "supportSceneInfo", the event, action and condition types this service supports (ActionProvider; the events
 * the device lacks left out by QuerySupportSceneUseCase)
 * and whether MagicHome handles multi-sub-scenes.
 */
public final class SceneBundleBuilder implements ThrowingFunction<Bundle, Bundle> {
    public final Bundle build(Bundle bundle) {
        ActionProvider provider = KoinJavaComponent.get(ActionProvider.class);
        SupportSceneInfo info = new SupportSceneInfo();
        info.setSupportEvents(new ArrayList<>(new QuerySupportSceneUseCase().execute(provider.getEventTypes())));
        info.setSupportActions(new ArrayList<>(provider.getActions()));
        info.setSupportConditions(new ArrayList<>(provider.getConditions()));
        if (Boolean.TRUE.equals(new MultiSubSceneBuilder().build())) {
            info.setSupportMultiSubScene();
        }
        Bundle result = new Bundle();
        result.putParcelable("supportSceneInfo", info);
        return result;
    }

    @Override
    public Bundle apply(Bundle bundle) {
        return build(bundle);
    }
}
