/*
 * Takes a Bundle request, stores its boolean privacyState through PrivacyRepo, and answers with a
 * Bundle built from SceneResponseEnum. The answer is OK after storing, or BadRequest when the
 * input Bundle is null.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import org.koin.core.Koin;
import org.koin.core.component.KoinComponent;
import org.koin.core.context.GlobalContext;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

import android.content.Context;
import android.os.Bundle;

import com.hihonor.sceneservice.client.domain.SceneResponseEnum;
import com.hihonor.sceneservice.core.domain.repository.PrivacyRepo;

public final class SetPrivacyStateUseCase implements ThrowingFunction, KoinComponent {
    public SetPrivacyStateUseCase() {
    }

    @Override
    public final Object apply(Object o) {
        Bundle bundle = (Bundle) o;
        SceneLog.logInfo("SetPrivacyStateUseCase", "execute: ");
        Bundle resultBundle = null;
        if (bundle != null) {
            // getBoolean returns false when the key is absent, so a Bundle without privacyState
            // records disagreement instead of failing.
            boolean isAgree = bundle.getBoolean("privacyState");
            Lazy privacyRepo$delegate = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new ContextProvider4(this));
            PrivacyRepo.Companion.getInstance((Context) privacyRepo$delegate.getValue()).setAgreed2(isAgree);
            resultBundle = SceneResponseEnum.build(SceneResponseEnum.OK);
        }
        // resultBundle is still null only when bundle was null, which is the one path to
        // BadRequest. The Kotlin check throws if build returns null.
        if (resultBundle == null) {
            resultBundle = SceneResponseEnum.build(SceneResponseEnum.BadRequest);
            Intrinsics.checkNotNullExpressionValue(resultBundle, "build(SceneResponseEnum.BadRequest)");
        }
        return resultBundle;
    }


    @Override
    public final Koin getKoin() {
        return GlobalContext.INSTANCE.get();
    }
}
