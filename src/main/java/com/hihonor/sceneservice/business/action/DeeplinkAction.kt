/*
 * Opens an activity that the event's JSON params describe. canHandle parses them into Param and
 * builds an Intent from the action, uri, package, flags and categories. It then starts that Intent
 * from the injected Application context. Invalid params throw IllegalArgumentException, and a
 * failed start returns false.
 */
package com.hihonor.sceneservice.business.action

import android.app.Application
import android.content.Intent
import androidx.annotation.Keep
import androidx.core.net.toUri
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.ActionEvent
import unnamed.EventPermissions
import unnamed.Handler2
import unnamed.fromJsonObject
import unnamed.hasContent
import unnamed.logError
import unnamed.logInfo
import unnamed.logWarn

private const val TAG = "DeeplinkAction"

@EventPermissions(type = ["Deeplink"], eventArray = ["OpenApp"])
class DeeplinkAction : Handler2, KoinComponent {
    @Keep
    data class Param(
        val action: String?,
        val categoryList: List<String>?,
        val flag: Int = Intent.FLAG_ACTIVITY_NEW_TASK,
        val `package`: String?,
        val uri: String?
    ) {
        /**
         * At least one of action or uri must have content to build a usable intent.
         */
        fun isValid(): Boolean {
            return hasContent(action) || hasContent(uri)
        }
    }

    override fun canHandle(event: ActionEvent): Boolean {
        logInfo(TAG, "execute: ")
        val param = event.params?.fromJsonObject(Param::class.java)
        if (param == null || !param.isValid()) {
            logWarn(TAG, "execute: param is illegal")
            throw IllegalArgumentException("param is illegal")
        }
        val appContext: Application by inject()
        // A missing or empty action falls back to android.intent.action.VIEW; a null uri leaves
        // the intent without data.
        val intent = Intent(param.action?.takeIf { hasContent(it) } ?: "android.intent.action.VIEW", param.uri?.run { toUri() }).apply {
            setPackage(param.`package`)
            addFlags(param.flag)
            // addFlags ORs into the existing flags, so NEW_TASK is always set. Android requires it
            // when starting an activity from a non-activity context such as Application.
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            param.categoryList?.forEach {
                addCategory(it)
            }
        }
        // Any throwable, such as no activity matching the intent, is logged and reported as false.
        return try {
            appContext.startActivity(intent)
            true
        } catch (throwable: Throwable) {
            logError("throwable = ", throwable, TAG)
            false
        }
    }

    override fun handle(event: ActionEvent) {}

    override fun getName2(event: ActionEvent): String? = null

    override fun matches(event: ActionEvent): Boolean = false
}
