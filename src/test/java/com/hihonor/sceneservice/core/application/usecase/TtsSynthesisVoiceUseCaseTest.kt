package com.hihonor.sceneservice.core.application.usecase

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Bundle
import com.google.gson.JsonParser
import com.hihonor.sceneservice.R
import com.hihonor.sceneservice.app.ProcessState
import com.hihonor.sceneservice.core.honorId.AccountRepo
import java.io.File
import kotlin.concurrent.thread
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowSystemProperties
import stubs.server.CloudStandInServer
import unnamed.VoiceKitHelper
import unnamed.ww0

/** tts_synthesis_voice: the action's text is synthesised in the cloud into a voice file that is shared as a content URI. */
@RunWith(RobolectricTestRunner::class)
class TtsSynthesisVoiceUseCaseTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @After
    fun tearDown() {
        ProcessState.end(app)
    }

    @Test
    fun theActionTextBecomesASharedVoiceFile() {
        CloudStandInServer.start()
        // The URL is supplied as a shadowed system property taken from the app's string resource,
        // and it is set before the use case builds any request.
        ShadowSystemProperties.override("intelli_cloud_access_url", app.getString(R.string.intelli_cloud_access_url))
        System.setProperty(ww0.UID, "u1")
        System.setProperty(ww0.AUTH_CODE, "code-1")
        com.hihonor.android.os.Build.udid = "udid-1"
        com.huawei.android.os.BuildEx.udid = "udid-1"
        // The sign-in runs on its own thread and join waits for it, so the account and its uid
        // exist before the use case runs.
        thread { AccountRepo.get(app).onSignInStateChanged(1) }.join()
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        // The active network gets NET_CAPABILITY_VALIDATED, the same setup the provider test uses
        // for a network the system has validated.
        val validated = ShadowNetworkCapabilities.newInstance()
        shadowOf(validated).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, validated)

        // param is itself a JSON string nested inside the action, so its quotes are escaped;
        // contentList holds the single text to speak, hello.
        val action = """{"type":"TtsMessage","actionId":"a1","param":"{\"order\":\"random\",""" +
            """\"contentList\":[\"hello\"],\"isYoyo\":false,\"speakV2\":\"0\"}"}"""
        // the provider answers on a binder thread
        var out = Bundle()
        // out is reassigned inside the thread, and join makes that assignment visible to the test
        // thread before it is read.
        thread { out = TtsSynthesisVoiceUseCase().apply(Bundle().apply { putString("tts_action", action) }) }.join()
        val response = JsonParser.parseString(out.getString("tts_response")).asJsonObject
        assertEquals(0, response.get("code").asInt)
        assertEquals("hello", response.get("text").asString)
        val uri = Uri.parse(response.get("url").asString)
        assertEquals("com.hihonor.sceneservice.fileprovider", uri.authority)
        val uid = AccountRepo.get(app).getLocalInfo(true).uid!!
        // The expected path is rebuilt from the same VoiceKitHelper cache directory and file name,
        // keyed by the signed-in uid and the text hello.
        val file = File(VoiceKitHelper.INSTANCE.getCacheDir(app, uid, ""), VoiceKitHelper.INSTANCE.getCacheFileName("", "hello", 0))
        assertEquals(file.name, uri.lastPathSegment)
        val wav = file.readBytes()
        // A canonical WAV header is 44 bytes and starts with RIFF, so more than 44 bytes with that
        // tag means audio follows the header.
        assertTrue(wav.size > 44 && String(wav, 0, 4) == "RIFF")
    }
}
