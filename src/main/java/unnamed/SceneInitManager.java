/*
 * Runs a one-time sync of all scenes and lets other threads wait for it. initScenes skips the sync
 * when a stored flag records an earlier success. Otherwise it runs the sync use case with a
 * Koin-resolved Context and saves the flag and account uid on success. Both exits of initScenes
 * call initComplete, which releases awaitFinish callers through a shared latch, and reset arms a
 * fresh latch.
 */
package unnamed;

import org.koin.core.component.KoinComponent;
import org.koin.core.Koin;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import com.hihonor.sceneservice.core.honorId.AccountRepo;

import java.util.concurrent.CopyOnWriteArraySet;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class SceneInitManager implements StringPredicate, KoinComponent {
    public static final SceneInitManager INSTANCE = new SceneInitManager();
    /**
     * With a count of one, the first initComplete opens it, and later countDown calls do nothing
     * until reset replaces it.
     */
    public static CountDownLatch initLatch = new CountDownLatch(1);
    public static final long INIT_TIMEOUT_SECONDS = TimeUnit.SECONDS.toSeconds(10L);
    public static final CopyOnWriteArraySet<String> readyScenes = new CopyOnWriteArraySet<>();
    /**
     * Goes from not_initialized to initializing to had_initialized, and back to the start via
     * reset.
     */
    public static String initState = "not_initialized";

    public final synchronized boolean initScenes(String sourceName) {
        SceneLog.logInfo("SceneInitStateManager", "init: start");
        PreferenceStore preferences = PreferenceStore.INSTANCE;
        boolean result = false;
        // A sync saved as successful returns here, after initComplete counts the latch down.
        if (preferences.getBoolean("key_sync_scene_state", false)) {
            initComplete();
            return true;
        }
        SceneLog.logDebug("SceneInitStateManager", "initStart: ");
        try {
            initState = "initializing";
            // The SYNCHRONIZED lazy resolves the Context once and reuses it for both the sync and
            // the account lookup.
            Lazy contextLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new KoinContextProvider(this));
            // Falls back to NETWORK_AVAILABLE when no source matches the given name.
            SceneSyncSource source = SceneSyncSource.NETWORK_AVAILABLE;
            for (SceneSyncSource candidate : SceneSyncSource.values()) {
                if (Intrinsics.areEqual(candidate.getSourceName(), sourceName)) {
                    source = candidate;
                    break;
                }
            }
            // The returned flag decides whether the success state is persisted; an exception skips
            // both writes but still reaches finally.
            result = new SyncAllSceneUseCase(source).apply((Context) contextLazy.getValue());
            SceneLog.logWarn("SceneInitStateManager", "init: result = " + result);
            if (result) {
                PreferenceStore store = PreferenceStore.INSTANCE;
                store.putBoolean("key_sync_scene_state", true);
                // If this lookup throws, the flag written just above stays true and result stays
                // true.
                store.putString("account_uid_key", AccountRepo.accountRepoFactory.getInstance((Context) contextLazy.getValue()).getLocalInfo(true).getUid());
            }
        } catch (Throwable throwable) {
            SceneLog.logError("SceneInitStateManager", "init: throwable = " + throwable);
        } finally {
            SceneLog.logInfo("SceneInitStateManager", "init: end");
            initComplete();
        }
        return result;
    }

    @Override
    public final boolean test(String sceneId) {
        // A null id reports false instead of querying the set.
        return sceneId != null ? readyScenes.contains(sceneId) : false;
    }

    /**
     * The Pair's first value says whether a wait happened and the second whether init finished: an
     * already open latch gives (false, true), a timeout (true, false), and finishing in time
     * (true, true).
     */
    public final Pair<Boolean, Boolean> awaitFinish() throws InterruptedException {
        if (initLatch.getCount() <= 0L) {
            return new Pair<>(Boolean.FALSE, Boolean.TRUE);
        }
        if (!initLatch.await(INIT_TIMEOUT_SECONDS, TimeUnit.SECONDS)) {
            SceneLog.logError("SceneInitStateManager", "awaitFinish: timeout");
            return new Pair<>(Boolean.TRUE, Boolean.FALSE);
        }
        SceneLog.logDebug("SceneInitStateManager", "awaitFinish: ");
        return new Pair<>(Boolean.TRUE, Boolean.TRUE);
    }

    /** Back to "not_initialized" with a fresh latch, so awaitFinish waits for the next initScenes. */
    public final synchronized void reset() {
        SceneLog.logDebug("SceneInitStateManager", "reset: ");
        initState = "not_initialized";
        initLatch = new CountDownLatch(1);
    }

    /**
     * Not synchronized itself; it runs under the lock when called from initScenes or reInitScene.
     */
    public final void initComplete() {
        SceneLog.logDebug("SceneInitStateManager", "initComplete: ");
        initState = "had_initialized";
        initLatch.countDown();
    }

    /**
     * initScenes checks the same flag again; Java monitors are reentrant, so the nested
     * synchronized call keeps the one lock.
     */
    public final synchronized boolean reInitScene(String sourceName) {
        boolean lastSyncState = PreferenceStore.INSTANCE.getBoolean("key_sync_scene_state", false);
        if (lastSyncState) {
            initComplete();
            return true;
        }
        SceneLog.logInfo("SceneInitStateManager", "reInitScene: lastSyncSceneState=" + lastSyncState);
        return initScenes(sourceName);
    }

    @Override
    public final Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }
}
