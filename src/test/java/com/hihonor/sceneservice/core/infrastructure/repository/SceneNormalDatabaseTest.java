/*
 * Exercises SceneNormalDatabase through its DAOs and through FenceRegisterRepository. The tests
 * cover fence registrant bookkeeping, clearing the scene execution log without touching offline
 * action logs, and migrating a hand-built version-1 file. Before each test Koin is started with
 * AppModule if no global context exists, and after each test it is stopped and the static database
 * instance is closed and nulled. Every DAO call goes through io, which runs the work on a new
 * single-thread executor and blocks until the result arrives.
 */
package com.hihonor.sceneservice.core.infrastructure.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.database.sqlite.SQLiteDatabase;

import com.hihonor.sceneservice.core.infrastructure.entity.ActionExeOfflineLogPo;
import com.hihonor.sceneservice.core.infrastructure.entity.SceneExeLogPo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.koin.core.context.GlobalContext;
import org.junit.runner.RunWith;
import org.koin.core.context.DefaultContextExtKt;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import unnamed.AppInfo;
import unnamed.AppModule;

@RunWith(RobolectricTestRunner.class)
public class SceneNormalDatabaseTest {
    private Application app;

    @Before
    public void start() {
        app = RuntimeEnvironment.getApplication();
        AppInfo.setContext(app);
        // startKoin throws if a global context is already running, so it is started only when none
        // exists.
        if (GlobalContext.INSTANCE.getOrNull() == null) {
            DefaultContextExtKt.startKoin(new AppModule(app));
        }
    }

    @After
    public void stop() {
        DefaultContextExtKt.stopKoin();
        // The instance is static; without closing and nulling it, a later test would reuse a
        // handle to this test's database file.
        if (SceneNormalDatabase.instance != null) {
            SceneNormalDatabase.instance.close();
            SceneNormalDatabase.instance = null;
        }
    }

    private static <T> T io(Callable<T> work) throws Exception {
        // get blocks until the work finishes and rethrows any failure of the work wrapped in an
        // ExecutionException.
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    /** TriggerManager registers a fence once and releases it when its last registrant is removed. */
    @Test
    public void fenceRegistrantsAreSavedAndRemoved() throws Exception {
        FenceRegisterRepository fences = io(FenceRegisterRepository::new);
        // Each save returns true here; the two registrants s1 and s2 share the fence key wifi.
        assertTrue(io(() -> fences.save("wifi", "s1")));
        assertTrue(io(() -> fences.save("wifi", "s2")));
        assertEquals(new HashSet<>(Arrays.asList("s1", "s2")), io(() -> fences.queryRegistrants("wifi")));

        assertTrue(io(() -> fences.remove("wifi", "s1")));
        assertEquals(Collections.singleton("s2"), io(() -> fences.queryRegistrants("wifi")));
        // s2 is still registered, so the fence is not yet free; hasNoRegistrants turns true only
        // after the last remove.
        assertFalse(io(() -> fences.hasNoRegistrants("wifi")));
        assertTrue(io(() -> fences.remove("wifi", "s2")));
        assertTrue(io(() -> fences.hasNoRegistrants("wifi")));
    }

    /** Clearing the scene execution log leaves the offline action logs that still wait for upload. */
    @Test
    public void clearingSceneLogsKeepsOfflineActionLogs() throws Exception {
        SceneNormalDatabase db = SceneNormalDatabase.provider.getDatabase(app);
        SceneExeLogPo sceneLog = new SceneExeLogPo();
        sceneLog.setSceneId("s1");
        ActionExeOfflineLogPo offline = new ActionExeOfflineLogPo();
        offline.setSceneId("s1");
        offline.setTraceId("t1");
        io(() -> db.getSceneExeLogDao().insert(sceneLog));
        io(() -> db.getActionExeOfflineLogDao().insert(offline));

        // clear returns 1 here, matching the one scene log inserted above.
        assertEquals(1, (int) io(() -> db.getSceneExeLogDao().clear()));
        assertEquals(0, (int) io(() -> db.getSceneExeLogDao().getCount()));
        assertEquals(1, io(() -> db.getActionExeOfflineLogDao().queryBySceneAndTrace("s1", "t1")).size());
    }

    /** A version-1 file (only fenceRegister) is carried through every migration to version 12 and keeps its rows. */
    @Test
    public void version1DatabaseIsMigrated() throws Exception {
        // The file is created with plain SQLite, holding the fenceRegister schema and one row,
        // before the database class ever opens that path.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("SceneNormal.db"), null);
        old.execSQL("CREATE TABLE `fenceRegister` (`fenceKey` TEXT NOT NULL, `registrant` TEXT NOT NULL, PRIMARY KEY(`fenceKey`, `registrant`))");
        old.execSQL("INSERT INTO fenceRegister VALUES ('wifi', 's1')");
        // setVersion writes SQLite's user_version, which the opening code compares against the
        // current schema version to decide which migrations to run.
        old.setVersion(1);
        // The file is closed so that the database class can open the same path.
        old.close();

        SceneNormalDatabase db = SceneNormalDatabase.provider.getDatabase(app);
        // The row inserted before the migration is still counted under its fence name.
        assertEquals(1, (int) io(() -> db.getFenceRegisterDao().countFencesByName("wifi")));
        // This table did not exist in the version-1 file, so the query only works if the
        // migrations created it, and it must start empty.
        assertEquals(0, (int) io(() -> db.getUnencryptedSceneDao().getCount()));
    }
}
