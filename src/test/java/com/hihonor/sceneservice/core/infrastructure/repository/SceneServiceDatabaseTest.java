/*
 * Tests SceneServiceDatabase through a ScenePoDao made by wrapping its scene DAO in
 * SceneDaoAdapter. One test writes a scene, closes and reopens the database, reads the scene by
 * key and by group, then deletes it. The other opens a hand-built version-1 file and checks that
 * migration keeps its row. Every open goes through the companion's getInstance, and close nulls
 * the static instance, so the next open builds a new instance from the file on disk.
 */
package com.hihonor.sceneservice.core.infrastructure.repository;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;



import com.hihonor.sceneservice.core.infrastructure.entity.ScenePo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Collections;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;

import unnamed.SceneDaoAdapter;
import unnamed.ScenePoDao;

@RunWith(RobolectricTestRunner.class)
public class SceneServiceDatabaseTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private ScenePoDao open() {
        // A new adapter is built on each call over whatever instance getInstance holds, so after
        // close() it reaches a freshly opened database.
        return new SceneDaoAdapter(SceneServiceDatabase.companion.getInstance(context).getSceneDao());
    }

    /** Room refuses the main thread; the app reaches its DAOs from IO threads. */
    private static <T> T io(Callable<T> work) throws Exception {
        return Executors.newSingleThreadExecutor().submit(work).get();
    }

    /** The instance is kept in a static field: one left by an earlier test points at that test's files. */
    @Before
    @After
    public void close() {
        if (SceneServiceDatabase.instance != null) {
            SceneServiceDatabase.instance.close();
            SceneServiceDatabase.instance = null;
        }
    }

    @Test
    public void sceneIsReadBackAfterReopenAndDeleted() throws Exception {
        ScenePo scene = new ScenePo("s1", "g1", true, "Home", "acc", "dev", "{}", "{\"eventList\":[]}",
                "{\"actionList\":[]}", "on", "t", "c", "h1");
        // insertAll is expected to return one entry per inserted row, so a size of 1 means the one
        // scene was written.
        assertEquals(1, (int) io(() -> open().insertAll(new ScenePo[] {scene}).size()));
        // Closing between the write and the reads shows the scene comes back from the file, not
        // from the state of an open connection.
        close();

        ScenePoDao dao = open();
        assertEquals(scene, io(() -> dao.findByKey("s1")));
        // findByName is given the group id g1 here, not the name Home, and returns the one scene
        // in that group.
        assertEquals(Collections.singletonList(scene), io(() -> dao.findByName("g1")));
        assertEquals(1, (int) io(() -> dao.deleteByKey("s1")));
        close();
        // After the delete, a fresh open finds nothing under the key.
        assertNull(io(() -> open().findByKey("s1")));
    }

    @Test
    public void version1DatabaseIsMigratedAndKeepsItsScenes() throws Exception {
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("SceneService.db"), null);
        db.execSQL("CREATE TABLE `scene` (`sceneId` TEXT NOT NULL, `groupId` TEXT, `enable` INTEGER NOT NULL, `name` TEXT, "
                + "`accountId` TEXT, `executorId` TEXT, `callerInfo` TEXT, `triggerInfo` TEXT, `actionInfo` TEXT, PRIMARY KEY(`sceneId`))");
        db.execSQL("CREATE TABLE `triggerRecord` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `sceneId` TEXT NOT NULL, "
                + "`eventKey` TEXT NOT NULL, `timestamp` INTEGER NOT NULL)");
        // Only four columns are filled, so every other field, including any columns later
        // migrations add, must read back null.
        db.execSQL("INSERT INTO scene (sceneId, groupId, enable, name) VALUES ('old', 'g', 1, 'Old')");
        db.setVersion(1);
        db.close();

        // open() is the first access to this file, so the migrations run here on the io thread.
        ScenePo scene = io(() -> open().findByKey("old"));
        assertEquals(new ScenePo("old", "g", true, "Old", null, null, null, null, null, null, null, null, null), scene);
    }
}
