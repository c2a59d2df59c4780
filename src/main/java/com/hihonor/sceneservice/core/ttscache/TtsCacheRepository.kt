/*
 * Caches spoken TTS audio per logged-in user. send skips empty or already cached text, prunes
 * stale files, then hands the text to VoiceKitHelper.speak. resolve returns the canonical path of
 * a non-empty cached file. The expected file names come from each scene's "TtsMessage" actions
 * whose param has isYoyo false, a numeric speakV2 and a content list. updateCache deletes files
 * whose names no scene expects, then trims the directory built with an empty action id to the
 * newest files. send is synchronized, so update's repeated sends run one at a time.
 */
package com.hihonor.sceneservice.core.ttscache

import android.app.Application
import android.content.Context
import androidx.annotation.Keep
import com.hihonor.sceneservice.core.domain.entity.Scene
import com.hihonor.sceneservice.core.honorId.AccountRepo
import java.io.File
import java.nio.file.Files
import java.nio.file.Paths
import java.nio.file.attribute.BasicFileAttributes
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import unnamed.SceneLog
import unnamed.SceneRepository
import unnamed.SceneService
import unnamed.VoiceKitHelper.INSTANCE as VoiceKitHelper
import unnamed.fromJsonObjectSafe
import unnamed.isNotNullOrBlank
import unnamed.isNotNullOrEmpty
import unnamed.optString
import unnamed.stringToJsonObject

class TtsCacheRepository : KoinComponent, SceneService {
    companion object {
        /**
         * With the index check in clearInvalidTempCache (index >= 9), pruning keeps at most 9
         * files and starts only at 10 or more entries.
         */
        private const val MAX_CACHE_FILES_PER_ACTION = 10
        private const val TAG = "TtsCacheRepository"
        private const val PARAM = "param"
    }

    /**
     * Shape of the JSON string held under the action param's "param" key; only isYoyo, speakV2 and
     * contentList are read here.
     */
    @Keep
    data class TtsMessageParam(
        val speak: String?,
        val isYoyo: Boolean?,
        val speakV2: String?,
        val order: String?,
        val contentList: List<String>?,
    )

    /**
     * Pairs a directory entry name with its creation time in milliseconds, or 0 when the time is
     * unavailable.
     */
    @Keep
    data class TempCacheFile(val path: String, val creationTime: Long)

    @Synchronized
    override fun send(actionId: String, content: String, voiceType: Int, mode: Int) {
        /**
         * Empty content neither checks the cache nor speaks.
         */
        if (content.isEmpty()) {
            SceneLog.d(TAG, "makeCache content empty")
            return
        }
        /**
         * resolve also returns null when no user is logged in, and the uid check below then stops
         * the call.
         */
        if (resolve(actionId, content, voiceType).isNotNullOrEmpty()) {
            SceneLog.d(TAG, "makeCache but cache exist")
            return
        }
        val application: Application by inject()
        val uid = AccountRepo.get(application).getLocalInfo(true).uid
        /**
         * Without a logged-in user nothing is pruned or spoken.
         */
        if (uid.isNullOrBlank()) {
            return
        }
        // 检测并更新缓存
        updateCache(uid)
        /**
         * No file is written in this method; the content and mode go to VoiceKitHelper.speak.
         */
        VoiceKitHelper.speak(TtsContent(actionId, content, voiceType), mode)
    }

    /**
     * 解析用户缓存路径
     *
     * @param actionId 动作Id
     * @param content 消息文字
     * @param voiceType 音频类型
     */
    override fun resolve(actionId: String, content: String, voiceType: Int): String? {
        val application: Application by inject()
        val uid = AccountRepo.get(application).getLocalInfo(true).uid
        if (uid.isNullOrBlank()) {
            SceneLog.d(TAG, "getTtsCache no login")
            return null
        }
        // The directory depends on uid and actionId, and the file name on actionId, content and
        // voiceType, so the same text with another voice type resolves to a different file.
        val baseUrl = VoiceKitHelper.buildCacheDir(application, uid, actionId)
        val ttsCacheName = VoiceKitHelper.buildFileName(actionId, content, voiceType)
        try {
            File(baseUrl, ttsCacheName).apply {
                // A zero-length file counts as missing; canonicalPath can throw, which is logged
                // and yields null.
                if (exists() && length() > 0) {
                    return canonicalPath
                }
            }
        } catch (e: Exception) {
            SceneLog.d(TAG, "get cache path fail")
        }
        return null
    }

    /**
     * 更新缓存
     */
    fun updateCache(uid: String) {
        // 检查缓存是否失效，失效删除
        // 检查所有缓存文件，失效删除
        SceneLog.d(TAG, "updateCache...")
        // Any failure from getScenes or pruning is logged and swallowed, so send still goes on to
        // speak.
        try {
            val application: Application by inject()
            val scenes: SceneRepository by inject()
            val response = scenes.getScenes()
            clearInvalidCache(application, uid, response)
            clearInvalidTempCache(application, uid)
        } catch (e: Exception) {
            SceneLog.e(TAG, "updateCache err ${e.message}")
        }
        SceneLog.d(TAG, "updateCache end...")
    }

    /**
     * 清除已经失效的缓存
     */
    fun clearInvalidCache(context: Context, uid: String, scenes: List<Scene>) {
        try {
            val validCache: Set<String> = getValidCacheNames(scenes)
            // 删除无效音频文件
            val parentDir = File(VoiceKitHelper.buildCacheDir(context, uid, "actionId"))
            // list() gives null for a missing or unreadable directory, and then nothing is
            // deleted.
            parentDir.list()?.forEach { fileName ->
                if (!validCache.contains(fileName)) {
                    try {
                        val invalidFile = File(parentDir, fileName)
                        // Subdirectories are left in place.
                        if (invalidFile.exists() && !invalidFile.isDirectory) {
                            invalidFile.delete()
                        }
                    } catch (e: Exception) {
                        SceneLog.e(TAG, "clearInvalidCache1 err ${e.message}")
                    }
                }
            }
        } catch (e: Exception) {
            SceneLog.e(TAG, "clearInvalidCache err ${e.message}")
        }
    }

    fun getValidCacheNames(allSelectedScene: List<Scene>): Set<String> {
        val validCache = mutableSetOf<String>()
        allSelectedScene.forEach { scene ->
            getTtsContents(scene).forEach {
                // Uses the same buildFileName call as resolve, so a file survives only if some
                // current scene yields exactly that name.
                validCache.add(VoiceKitHelper.buildFileName(it.actionId, it.message, it.voiceType))
            }
        }
        return validCache
    }

    /**
     * 获取TTS消息内容
     * @param scene 情景模式
     * @return 有效TTS内容
     */
    fun getTtsContents(scene: Scene): List<TtsContent> {
        val actionIdAndMessagePairs = mutableListOf<TtsContent>()
        scene.actionInfo?.actionList?.forEach { action ->
            if (action.type == "TtsMessage") {
                // The action's param holds a "param" field whose string value is parsed again into
                // TtsMessageParam.
                val param = action.param?.optString(PARAM, null)?.stringToJsonObject()
                    .fromJsonObjectSafe(TtsMessageParam::class.java)
                val actionId = action.id
                // isYoyo != false skips both true and a missing value, so only an explicit false
                // passes.
                if (actionId.isNullOrEmpty() || param == null || param.isYoyo != false) {
                    return@forEach
                }
                // A speakV2 of "3" gives voice type 3; a non-numeric or missing value skips the
                // action.
                val voiceType = try {
                    param.speakV2?.toInt()
                } catch (e: Exception) {
                    null
                }
                if (voiceType == null) {
                    return@forEach
                }
                // speak and order are ignored; only non-blank contentList entries become
                // TtsContent, so ["hi", " "] yields one entry.
                if (!param.contentList.isNullOrEmpty()) {
                    param.contentList.forEach {
                        if (it.isNotNullOrBlank()) {
                            actionIdAndMessagePairs.add(TtsContent(actionId, it, voiceType))
                        }
                    }
                }
            }
        }
        return actionIdAndMessagePairs
    }

    /**
     * 从情景模式更新缓存
     * @param scene 情景模式
     */
    override fun update(scene: Scene?, mode: Int) {
        // A null scene is a no-op; the first exception from send stops the remaining contents of
        // this scene.
        if (scene == null) {
            return
        }
        try {
            getTtsContents(scene).forEach {
                send(it.actionId, it.message, it.voiceType, mode)
            }
        } catch (e: Exception) {
            SceneLog.d(TAG, "make cache from scene fail")
        }
    }

    /**
     * 清除已经超出最大数量限制的缓存
     * @param uid 用户id
     */
    fun clearInvalidTempCache(context: Context, uid: String) {
        try {
            // The directory is built with an empty action id.
            val tempDir = File(VoiceKitHelper.buildCacheDir(context, uid, ""))
            val cacheFileList = tempDir.list()
            // Covers both a missing directory (null) and an empty one.
            if (cacheFileList.isNullOrEmpty()) {
                SceneLog.d(TAG, "clearInvalidTempCache no cache")
                return
            }
            // For example, 9 entries return here untouched.
            if (cacheFileList.size < MAX_CACHE_FILES_PER_ACTION) {
                SceneLog.d(TAG, "clearInvalidTempCache no need clear, cache size = ${cacheFileList.size}")
                return
            }
            // canonicalPath or readAttributes failing on any entry escapes to the outer catch and
            // aborts the whole pass.
            val fileList = cacheFileList.map {
                val cacheFile = Paths.get(File(tempDir, it).canonicalPath)
                TempCacheFile(
                    path = it,
                    creationTime = Files.readAttributes(cacheFile, BasicFileAttributes::class.java)
                        .creationTime()?.toMillis() ?: 0L
                )
            }
            // 按创建时间从新到旧排序，保留最新的文件
            val sortedFileList = fileList.sortedByDescending { it.creationTime }
            sortedFileList.forEachIndexed { index, tempCacheFile ->
                if (index >= MAX_CACHE_FILES_PER_ACTION - 1) {
                    try {
                        val invalidFile = File(tempDir, tempCacheFile.path)
                        if (invalidFile.exists() && !invalidFile.isDirectory) {
                            invalidFile.delete()
                        }
                    } catch (e: Exception) {
                        SceneLog.e(TAG, "clearInvalidTempCache1 err ${e.message}")
                    }
                }
            }
        } catch (e: Exception) {
            SceneLog.e(TAG, "clearInvalidTempCache err ${e.message}")
        }
    }
}
