package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.hihonor.sceneservice.client.domain.SceneResponseEnum;
import com.hihonor.sceneservice.core.domain.repository.PrivacyRepo;

public final class SetPrivacyStateUseCase implements BundleHandler, KoinComponent {
    public SetPrivacyStateUseCase() {
    }

    public final Object execute(Object o) {
        Bundle bundle = (Bundle) o;
        Logger4.logInfo("SetPrivacyStateUseCase", "execute: ");
        Bundle resultBundle = null;
        if (bundle != null) {
            boolean isAgree = bundle.getBoolean("privacyState");
            Lazy privacyRepo$delegate = LazyKt.lazy(LazyMode.SYNCHRONIZED, new ContextProvider4(this));
            ((PrivacyRepo) PrivacyRepo.creator.getInstance((Context) privacyRepo$delegate.getValue())).setAgreed2(isAgree);
            resultBundle = SceneResponseEnum.build(SceneResponseEnum.OK);
        }
        if (resultBundle == null) {
            resultBundle = SceneResponseEnum.build(SceneResponseEnum.BadRequest);
            Intrinsics.g(resultBundle, "build(SceneResponseEnum.BadRequest)");
        }
        return resultBundle;
    }


    public final Koin getKoin() {
        return KoinComponent.a.a();
    }
}
