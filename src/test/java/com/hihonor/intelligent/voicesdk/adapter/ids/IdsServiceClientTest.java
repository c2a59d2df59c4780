/*
 * Checks that IdsServiceClient forwards JSON payloads to an IDS plugin binder and returns its JSON
 * replies. The test installs an engine package with the ids split and maps the plugin component to
 * an in-process PluginService binder. It calls the client before and after binding. Records, hot
 * words and dialog history are then written and read back, and each assertion relies on state held
 * by that one binder instance.
 */
package com.hihonor.intelligent.voicesdk.adapter.ids;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.hihonor.voiceengine.plugin.PluginService;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * IDS data, dialog history and hot words are kept by the voice engine's IDS plugin.
 */
@RunWith(RobolectricTestRunner.class)
public class IdsServiceClientTest {

    @Test
    public void recordsHistoryAndHotWordsRoundTripThroughTheEngine() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo engine = new PackageInfo();
        engine.packageName = "com.hihonor.voiceengine";
        engine.applicationInfo = new ApplicationInfo();
        engine.applicationInfo.packageName = engine.packageName;
        engine.applicationInfo.splitNames = new String[] {"ids"};
        shadowOf(app.getPackageManager()).installPackage(engine);
        shadowOf(app).setComponentNameAndServiceForBindService(
            new ComponentName("com.hihonor.voiceengine", "com.hihonor.voiceengine.plugin.PluginService"),
            new PluginService().binder());

        IdsServiceClient ids = new IdsServiceClient(app);
        // Before bindIdsService has connected the client has no binder, so query answers null.
        assertNull(ids.query("{}"));
        ids.bindIdsService();
        String answer = null;
        // Retries the update until it returns non-null, for up to 200 rounds of looper idling plus
        // 10 ms. A null answer means the connection has not arrived yet.
        for (int i = 0; i < 200 && answer == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
            answer = ids.update("[{\"id\":\"a\",\"v\":1},{\"id\":\"b\",\"v\":2}]");
        }
        // The answer counts both records sent in the array.
        assertEquals(2, new JSONObject(answer).getInt("count"));
        // A query by id b returns the record stored with v 2.
        assertEquals(2, new JSONObject(ids.query("{\"id\":\"b\"}")).getJSONArray("data").getJSONObject(0).getInt("v"));
        // Syncing with id a leaves one record, as the query right after it expects.
        ids.syncGeneralDataFromCloud("{\"id\":\"a\"}");
        assertEquals(1, new JSONObject(ids.query("{}")).getJSONArray("data").length());

        ids.updateHotWords("{\"words\":[\"lamp\",\"door\"]}");
        ids.deleteHotWords("{\"words\":[\"door\"]}");
        // Deleting door from the stored lamp and door leaves only lamp.
        assertEquals("[\"lamp\"]", new JSONObject(ids.queryHotWords("{}")).getJSONArray("data").toString());
        ids.updateDialogHistory("{\"q\":\"hi\"}");
        assertEquals(1, new JSONObject(ids.queryDialogHistory("{}")).getJSONArray("data").length());
        // destroy answers the string "0".
        assertEquals("0", ids.destroy());
    }
}
