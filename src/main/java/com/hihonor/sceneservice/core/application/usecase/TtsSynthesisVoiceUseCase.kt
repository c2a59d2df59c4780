/*
 * Answers a voice-synthesis request by reading a JSON action from the incoming bundle under
 * "tts_action", turning it into an ActionEvent, and writing a JSON Response back under
 * "tts_response". On the way it may block on a permission request and asks ActionExecutor for the
 * text to speak. Only when voice output is asked for does it have SceneService produce a file,
 * which it exposes as a content URI with read access granted. Code -1 marks missing or malformed
 * input, 1 marks no text, failed synthesis or a thrown exception, and 0 marks success.
 */
package com.hihonor.sceneservice.core.application.usecase

import android.app.Application
import android.content.Intent
import android.os.Bundle
import androidx.annotation.Keep
import androidx.core.content.FileProvider
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.ActionEvent
import unnamed.ActionExecutor
import unnamed.ThrowingFunction
import unnamed.PermissionRequestHandler
import unnamed.SceneService
import unnamed.ValueHolder3
import unnamed.fromJsonObject
import unnamed.fromJsonString
import unnamed.logI
import unnamed.stringToJsonObject
import unnamed.toJsonString

/**
 * 合成语音
 */
class TtsSynthesisVoiceUseCase : ThrowingFunction<Bundle?, Bundle>, KoinComponent {

    companion object {
        private const val TAG : String = "TtsSynthesisVoiceUseCase"
    }

    /**
     * Shape of the "tts_action" JSON, where param carries a nested JSON string that becomes the
     * event's params object.
     */
    @Keep
    data class ActionBean(
        val type : String,
        val param: String?,
        val actionId: String?
    )

    @Keep
    data class Param(
        val speak: String?,
        val isYoyo: Boolean?,
        val speakV2: String?,
    )

    /**
     * url is set only when a voice file was shared, and noAskPermissions only on the no-text path.
     */
    @Keep
    data class Response(
        val code: Int,
        val text: String?,
        val url:String?,
        val noAskPermissions: List<String>?
    )

    override fun apply(bundleIn: Bundle?): Bundle {
        val actionBean = bundleIn?.getString("tts_action")?.let {
            it.fromJsonString(ActionBean::class.java)
        }
        val action = actionBean?.run {
            ActionEvent(
                type = type,
                id = actionId,
                params = param?.stringToJsonObject()
            )
        }
        val response = try {
            action?.run {
                // If params are absent or don't map onto Param, the action yields -1 before any
                // permission request or text lookup.
                val param = params?.fromJsonObject(Param::class.java) ?: return@run Response(-1, null, null, null)
                val permissions = ActionExecutor.getPermissions(type)
                val noAskPermissions = ValueHolder3<Array<String>>()
                if(permissions.isNotEmpty()){
                    // Blocks this thread for up to 30 seconds, so getTtsText runs only after the
                    // permission answer arrives or the wait times out.
                    waitPermission(permissions,noAskPermissions)
                }
                val text = try {
                    ActionExecutor.getTtsText(this)
                } catch (e: Exception) {
                    logI(TAG, "getTtsText error ${e.message}")
                    // A failing text lookup counts as empty text and gives code 1 instead of
                    // reaching the outer catch.
                    null
                }
                return@run if (text.isNullOrEmpty()){
                    Response(1, null, null,noAskPermissions.value?.toList())
                } else{
                    // only an explicit isYoyo == false asks for a synthesized voice file
                    when(param.isYoyo != false){
                        true -> Response(0, text, null,null)
                        else -> {
                            if (param.speakV2 == null) {
                                logI(TAG, "getResponse speakV2 empty")
                                return@run Response(-1, null, null,null)
                            }
                            val voiceType = try {
                                // For example, "3" gives 3, while "3.5" or "abc" throw, become
                                // null and end in -1.
                                param.speakV2.toInt()
                            } catch (e: Exception) {
                                null
                            }
                            if (voiceType == null) {
                                logI(TAG, "getResponse speakV2 not int")
                                return@run Response(-1, null, null,null)
                            }
                            // Koin's inject is lazy, so the service is looked up only on this
                            // path, at its first use below.
                            val sceneService by inject<SceneService>()
                            sceneService.send("", text,voiceType, 10)
                            val filePath = sceneService.resolve("", text,voiceType)
                            // A null or empty path means no file was produced, but the text is
                            // still returned with code 1.
                            if(filePath.isNullOrEmpty()){
                                logI(TAG, "getResponse synthesis voice error")
                                return@run Response(1, text,null,null)
                            }
                            val application by inject<Application>()
                            // getUriForFile throws if the path lies outside the provider's
                            // configured roots, and the outer catch turns that into code 1.
                            val uri = FileProvider.getUriForFile(application, "com.hihonor.sceneservice.fileprovider", File(filePath))
                            application.grantUriPermission(
                                "com.example.homeapp",
                                uri,
                                Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_PERSISTABLE_URI_PERMISSION
                            )
                            return@run Response(0, text,uri.toString(),null)
                        }
                    }
                }
            }?:kotlin.run {
                Response(-1, null, null, null)
            }
        } catch (e: Exception) {
            logI(TAG, "error")
            Response(1, null, null,null)
        }
        return Bundle().apply {
            putString("tts_response",response.toJsonString() )
        }
    }

    /**
     * Passes a binder callback holding the latch and the result holder through the request bundle.
     * The wait happens only when requestPermissions returns true, and await returns false if 30
     * seconds pass without the latch being released.
     */
    private fun waitPermission(permissions: Array<String>, noAskPermissions: ValueHolder3<Array<String>>) {
        val latch = CountDownLatch(1)
        val waitPermissionBundle  = Bundle().apply {
            putBinder(
                "waitPermissionBundle",
                PermissionResultCallback(noAskPermissions,latch)
            )
        }
        if(PermissionRequestHandler.requestPermissions(permissions.toList(),waitPermissionBundle)){
            val await = latch.await(30, TimeUnit.SECONDS)
            logI(TAG, "request Permission await = $await")
        }
    }
}
