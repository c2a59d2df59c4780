/*
 * Exercises the scene repository against real Room databases under Robolectric. Between steps it
 * simulates a process restart by stopping Koin and closing the two database singletons. Each step
 * resolves a new repository from the Koin graph and runs it on a worker through io, so a read
 * after restart() goes to a newly opened database. The tests cover the save, restart, read and
 * remove round trip. They also cover what reads do when a row written straight into the scene
 * table of the normal database holds garbage.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.google.gson.JsonObject;
import com.hihonor.sceneservice.core.domain.entity.ActionInfo;
import com.hihonor.sceneservice.core.domain.entity.Scene;
import com.hihonor.sceneservice.core.domain.entity.TriggerInfo;
import com.hihonor.sceneservice.core.infrastructure.entity.UnencryptedScenePo;
import com.hihonor.sceneservice.core.infrastructure.repository.SceneNormalDatabase;
import com.hihonor.sceneservice.core.infrastructure.repository.SceneServiceDatabase;

import kotlin.jvm.internal.Reflection;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.koin.core.context.DefaultContextExtKt;
import org.koin.core.context.GlobalContext;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

@RunWith(RobolectricTestRunner.class)
public class SceneRepository2Test {
    /**
     * The Robolectric application, handed again to AppInfo and to the Koin module on every start.
     */
    private Application app;

    @Before
    public void start() {
        app = RuntimeEnvironment.getApplication();
        AppInfo.setContext(app);
        // Koin can be started only once until it is stopped, so the guard lets start() run again
        // after stop() inside restart() and also tolerates a graph that is still running.
        if (GlobalContext.INSTANCE.getOrNull() == null) {
            DefaultContextExtKt.startKoin(new AppModule(app));
        }
    }

    @After
    public void stop() {
        DefaultContextExtKt.stopKoin();
        // Closing the instance and nulling the static field makes the next lookup open a new
        // database on the same files, which is what lets restart() behave like a fresh process.
        if (SceneServiceDatabase.instance != null) {
            SceneServiceDatabase.instance.close();
            SceneServiceDatabase.instance = null;
        }
        if (SceneNormalDatabase.instance != null) {
            SceneNormalDatabase.instance.close();
            SceneNormalDatabase.instance = null;
        }
    }

    /** The repository as the app resolves it from Koin; Room refuses the main thread, so calls run on a worker. */
    private static SceneRepository3 repository() {
        // This is resolved anew on every call, so after restart() the repository comes from the
        // new Koin graph.
        return GlobalContext.INSTANCE.get().get(Reflection.getOrCreateKotlinClass(SceneRepository3.class), null, null);
    }

    private static <T> T io(Callable<T> work) throws Exception {
        // Blocking on get() means an exception from the repository reaches the test wrapped in an
        // ExecutionException and fails it; each call builds its own single-thread executor.
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    /**
     * Builds one enabled scene with id s1, group g1 and home h1, holding one WLAN event trigger
     * keyed c1 and one Bluetooth action a1; tests change the id where they need a second scene.
     */
    private static Scene scene() {
        TriggerInfo.EventInfo event = new TriggerInfo.EventInfo();
        event.setKey("c1");
        event.setEventId("OpenWLAN");
        JsonObject params = new JsonObject();
        params.addProperty("ssid", "home");
        event.setParams(params);
        TriggerInfo triggerInfo = new TriggerInfo();
        triggerInfo.setEventList(Collections.singletonList(event));
        ActionInfo.ActionItem item = new ActionInfo.ActionItem();
        item.setId("a1");
        item.setType("OpenBluetooth");
        item.setExecutor("terminal");
        ActionInfo actionInfo = new ActionInfo();
        actionInfo.setActionList(Collections.singletonList(item));
        Scene scene = new Scene();
        scene.setSceneId("s1");
        scene.setGroupId("g1");
        scene.setName("Home");
        scene.setEnable(true);
        scene.setAccountId("acc");
        scene.setExecutorId("dev");
        scene.setHomeId("h1");
        scene.setTriggerInfo(triggerInfo);
        scene.setActionInfo(actionInfo);
        return scene;
    }

    /**
     * Closes everything and starts again, as a process restart would, so whatever a later step
     * reads must have been persisted.
     */
    private void restart() {
        stop();
        start();
    }

    @Test
    public void sceneIsReadBackAfterRestartAndDeleted() throws Exception {
        Scene saved = scene();
        // saveAll reports success as a boolean, and it is checked before anything is read back.
        assertTrue(io(() -> repository().saveAll(Collections.singletonList(saved))));

        restart();
        // The first read after the update copies the scenes into the encrypted table ...
        List<Scene> scenes = io(() -> repository().getScenes());
        assertEquals(1, scenes.size());
        restart();
        // ... which later reads come from.
        Scene found = io(() -> repository().find("s1"));
        assertEquals("Home", found.getName());
        assertEquals("g1", found.getGroupId());
        assertEquals("h1", found.getHomeId());
        assertTrue(found.getEnable());
        // The trigger event and the action item are compared with equals, so their params JSON and
        // every field set in scene() must survive the round trip.
        assertEquals(saved.getTriggerInfo().getEventList().get(0), found.getTriggerInfo().getEventList().get(0));
        assertEquals(saved.getActionInfo().getActionList().get(0), found.getActionInfo().getActionList().get(0));
        // findScenesByType is given the group id g1 and finds the one scene saved in that group.
        assertEquals(1, io(() -> repository().findScenesByType("g1")).size());

        assertTrue(io(() -> repository().remove("s1")));
        restart();
        // The removal is checked after another restart, so it must have reached storage, and the
        // single lookup and the full list must agree.
        assertNull(io(() -> repository().find("s1")));
        assertTrue(io(() -> repository().getScenes()).isEmpty());
    }

    /** A row of the encrypted table that cannot be read sends every read back to the plain table, and migration restarts. */
    @Test
    public void unreadableEncryptedRowFallsBackToScenePoTable() throws Exception {
        assertTrue(io(() -> repository().saveAll(Collections.singletonList(scene()))));
        // This first read runs the copy into the encrypted table that the first test describes, so
        // that copy exists before a row is spoiled.
        assertEquals(1, io(() -> repository().getScenes()).size());
        // A row with id s1 and garbage as its stored data is written directly through the DAO of
        // the normal database, bypassing the repository.
        io(() -> SceneNormalDatabase.provider.getDatabase(app).getUnencryptedSceneDao()
                .insert(new UnencryptedScenePo("s1", "g1", "garbage")));

        List<Scene> scenes = io(() -> repository().getScenes());
        assertEquals("Home", scenes.get(0).getName());
        // The default passed is true, so this assertion passes only when migrate_key has been
        // stored as false by the fallback read.
        assertFalse(PreferenceStore.getBoolean("migrate_key", true));
    }

    /** A scene removed while reads fall back to the plain table stays removed once migration has run again. */
    @Test
    public void sceneRemovedDuringFallbackStaysRemovedAfterMigration() throws Exception {
        Scene second = scene();
        second.setSceneId("s2");
        // Both scenes, s1 and s2, are saved and read once, so both have been copied before the row
        // for s2 is spoiled.
        assertTrue(io(() -> repository().saveAll(Arrays.asList(scene(), second))));
        assertEquals(2, io(() -> repository().getScenes()).size());
        io(() -> SceneNormalDatabase.provider.getDatabase(app).getUnencryptedSceneDao()
                .insert(new UnencryptedScenePo("s2", "g1", "garbage")));
        // Both scenes are still listed even though the row for s2 is unreadable, which means this
        // read came from the plain table.
        assertEquals(2, io(() -> repository().getScenes()).size());

        assertTrue(io(() -> repository().remove("s1")));
        assertEquals(1, io(() -> repository().getScenes()).size());
        assertNull(io(() -> repository().find("s1")));
        // The scene removed during the fallback must be missing from the list, from find, and
        // again from the next full read.
        assertEquals(1, io(() -> repository().getScenes()).size());
    }
}
