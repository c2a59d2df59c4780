package unnamed;

import android.app.Application;
import android.os.Bundle;

import com.hihonor.sceneservice.core.recovery.base.usage.RecoveryDatabase;

import org.koin.java.KoinJavaComponent;

/**
 * getBasicLog: the client SDK (SceneAbility.setLogRead) sends a log "type" and reads that log, a JSON array, from
 * "result". The logs the app keeps: 0 a fired event's runs whose upload failed (online log), 1 the runs kept
 * for a later upload (offline log), then RecoveryDatabase's records under BaseRuleInfo's names: 2 error,
 * 3 exe_history, 4 user_op. Another type gets no "result", and the client null.
 */
public final class GetBasicLogUseCase implements ThrowingFunction<Bundle, Bundle> {
    @Override
    public Bundle apply(Bundle bundle) {
        int type = bundle != null ? bundle.getInt("type", -1) : -1;
        SceneLog.logInfo("GetBasicLogUseCase", "execute: type = " + type);
        Bundle reply = new Bundle();
        Object log;
        switch (type) {
            case 0:
                log = KoinJavaComponent.<EntryStore>get(EntryStore.class).snapshot();
                break;
            case 1:
                log = KoinJavaComponent.<TtsCacheStore>get(TtsCacheStore.class).queryAll();
                break;
            case 2:
                log = recovery().errorDao().getAll();
                break;
            case 3:
                log = recovery().exeSceneDao().getAll();
                break;
            case 4:
                log = recovery().userOpDao().getAll();
                break;
            default:
                return reply;
        }
        reply.putString("result", JsonExtensions.toJsonString(log));
        return reply;
    }

    private RecoveryDatabase recovery() {
        return RecoveryDatabase.Companion.getInstance(KoinJavaComponent.get(Application.class));
    }
}
