/*
 * Runs the terminal_device and scene_auto_push_trigger_push actions through ActionExecutor.execute
 * and records what reaches a provider registered under MagicHome's light provider authority.
 * Before each test MagicHome is installed with the app's own signing info and the version code
 * held in version, and LightProvider's log and answer are reset. Push tests change version and
 * call magicHomeInstalled again to reinstall. The assertions parse the JSON each call carried.
 */
package com.hihonor.sceneservice.business.action

import android.content.ContentProvider
import android.content.ContentValues
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.content.pm.SigningInfo
import android.database.Cursor
import android.net.Uri
import android.os.Bundle
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.util.concurrent.CompletableFuture
import java.util.concurrent.ExecutionException
import java.util.concurrent.TimeUnit
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import unnamed.ActionEvent
import unnamed.ActionExecutor
import unnamed.TerminalDeviceDoActionException
import unnamed.TerminalDeviceNoDeviceException

/** The actions that hand work to MagicHome's light provider, as the engine runs them: terminal_device, auto-push. */
@RunWith(RobolectricTestRunner::class)
class MagicHomeActionsTest {
    private val app = RuntimeEnvironment.getApplication()

    /** MagicHome's light provider as far as this action uses it: takes do_action and answers invoke_result. */
    class LightProvider : ContentProvider() {
        override fun call(authority: String, method: String, arg: String?, extras: Bundle?): Bundle {
            // Logs the method name with whichever extra is present: scene_device_info for device
            // commands, auto_push_msg_content for pushes; both absent gives null.
            calls += method to (extras?.getString("scene_device_info") ?: extras?.getString("auto_push_msg_content"))
            // answer sets the reply; false is used below to make a device command count as
            // refused.
            return Bundle().apply { putBoolean("invoke_result", answer) }
        }
        override fun onCreate() = true
        override fun query(u: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor? = null
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0

        companion object {
            /**
             * Kept in the companion object so the test reads and resets them without a handle on
             * the provider instance; they persist across tests, which is why magicHomeInstalled
             * clears them.
             */
            val calls = mutableListOf<Pair<String, String?>>()
            var answer = true
        }
    }

    /**
     * One signature made from the package name's bytes; the app and MagicHome both get it, so the
     * two packages' signatures match.
     */
    private fun signedLikeTheApp() = Shadow.newInstanceOf(SigningInfo::class.java).apply {
        shadowOf(this).setSignatures(arrayOf(Signature(app.packageName.toByteArray())))
    }

    /**
     * Version code of the installed MagicHome; the push tests lower it before reinstalling.
     */
    private var version = 96006000L

    @Before
    fun magicHomeInstalled() {
        LightProvider.calls.clear()
        LightProvider.answer = true
        shadowOf(app.packageManager).getInternalMutablePackageInfo(app.packageName).signingInfo = signedLikeTheApp()
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "com.hihonor.magichome"
            versionName = "9.6.0"
            longVersionCode = version
            signingInfo = signedLikeTheApp()
        })
        Robolectric.setupContentProvider(LightProvider::class.java, "com.hihonor.magichome.lightprovider")
    }

    private fun device(devId: String) = ActionEvent("terminal_device", params = JsonObject().apply {
        addProperty("prdId", "p1")
        addProperty("devId", devId)
        addProperty("serviceId", "switch")
        add("actionInfo", JsonObject().apply { addProperty("name", "Turn on"); addProperty("actionId", "on") })
    }, sceneId = "scene-1", sceneName = "Evening", id = "action-1")

    /** The engine runs actions on its worker threads (the scene lookup uses the database). */
    private fun execute(event: ActionEvent): Boolean = try {
        CompletableFuture.supplyAsync { ActionExecutor.execute(event) }.get(10, TimeUnit.SECONDS)
    } catch (e: ExecutionException) {
        // Unwraps the future's ExecutionException so assertThrows sees the exception type the
        // action raised.
        throw e.cause!!
    }

    @Test
    fun theDeviceCommandReachesMagicHome() {
        assertTrue(execute(device("lamp-1")))
        val (method, info) = LightProvider.calls.single()
        assertEquals("do_action", method)
        val sent = JsonParser.parseString(info).asJsonObject
        assertEquals("lamp-1", sent["devId"].asString)
        assertEquals("on", sent["actionId"].asString)
        assertEquals("Evening", sent["sceneName"].asString)
    }

    @Test
    fun aMissingDeviceOrARefusedCommandFails() {
        // An empty devId is expected to raise TerminalDeviceNoDeviceException; with answer false
        // the provider refuses and TerminalDeviceDoActionException is expected.
        assertThrows(TerminalDeviceNoDeviceException::class.java) { execute(device("")) }
        LightProvider.answer = false
        assertThrows(TerminalDeviceDoActionException::class.java) { execute(device("lamp-1")) }
    }

    private fun push(style: Int) = ActionEvent("scene_auto_push_trigger_push", params = JsonObject().apply {
        addProperty("pushId", "push-1")
        addProperty("pushContentId", "content-1")
        addProperty("pushStyle", style)
    })

    @Test
    fun anAutoPushMessageReachesMagicHomeInAStyleItSupports() {
        // At version code 86008000, style 2 goes out unchanged, while style 3 is sent as style 1
        // (the second log entry).
        version = 86008000L
        magicHomeInstalled()
        assertTrue(execute(push(2)))
        val (method, msg) = LightProvider.calls.single()
        assertEquals("auto_push_msg", method)
        assertEquals(2, JsonParser.parseString(msg).asJsonObject["pushStyle"].asInt)
        // style 3 needs a newer MagicHome: the message goes out in style 1
        assertTrue(execute(push(3)))
        assertEquals(1, JsonParser.parseString(LightProvider.calls[1].second).asJsonObject["pushStyle"].asInt)
    }

    @Test
    fun aMagicHomeTooOldForAnyStyleGetsNoMessage() {
        // At 86000000 even style 1 is not supported: execute returns false and the provider is
        // never called.
        version = 86000000L
        magicHomeInstalled()
        assertFalse(execute(push(1)))
        assertTrue(LightProvider.calls.isEmpty())
    }
}
