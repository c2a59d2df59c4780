package unnamed;

import com.hihonor.sceneservice.core.domain.entity.Scene;
import com.hihonor.sceneservice.core.domain.entity.TriggerInfo;
import com.hihonor.sceneservice.core.infrastructure.entity.req.ManualExecuteSource;

/**
 * Suspend body for tryExeOffline's blocking wait. It runs the scene offline with the "hand" event
 * and the flag translated to a source name.
 */
@tv(c = "com.hihonor.sceneservice.core.application.usecase.ManualExecuteSceneUseCase$tryExeOffline$finalResult$1", f = "ManualExecuteSceneUseCase.kt", l = {}, m = "invokeSuspend")
public final class TryExeOfflineContinuation extends jc2 implements pd0 {
    public final ExecuteSceneUseCase executeUseCase;
    public final Scene scene;
    public final TriggerInfo.EventInfo eventInfo;
    public final int flag;

    // Each run starts from a new instance bound to the given completion, and that instance is
    // resumed with Unit.
    @Override
    public final Object r(Object scope, Object completion) {
        ur continuation = (ur) completion;
        return (new TryExeOfflineContinuation(executeUseCase, scene, eventInfo, flag, continuation)).v(KotlinUnit.INSTANCE);
    }

    @Override
    public final Object v(Object result) {
        // A failed result is thrown here before any execution starts.
        DnsDao.throwOnFailure(result);
        return ExecuteSceneUseCase.executeSceneOffline(executeUseCase, scene, eventInfo, ManualExecuteSource.Companion.translate(flag), "", "manual", false, 32);
    }

    public TryExeOfflineContinuation(ExecuteSceneUseCase executeUseCase, Scene scene, TriggerInfo.EventInfo eventInfo, int flag, ur<? super TryExeOfflineContinuation> completion) {
        super(completion);
        this.executeUseCase = executeUseCase;
        this.scene = scene;
        this.eventInfo = eventInfo;
        this.flag = flag;
    }

    // Builds a new instance with the same arguments for the given completion.
    @Override
    public final ur<KotlinUnit> s(Object value, ur<?> completion) {
        return (ur<KotlinUnit>) (ur) new TryExeOfflineContinuation(executeUseCase, scene, eventInfo, flag, (ur) completion);
    }
}
