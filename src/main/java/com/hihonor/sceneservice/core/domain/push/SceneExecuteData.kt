/*
 * Carries one scene execution record for push messages, identified by home, scene, sub-scene and
 * log IDs. Its hand-written equals and hashCode replace the data-class versions and leave out
 * sceneStatus and sceneTriggerTime, so two records that differ only in status or trigger time
 * compare equal and hash alike.
 */
package com.hihonor.sceneservice.core.domain.push

import androidx.annotation.Keep

/**
 * 场景执行承担数据
 *
 * @property homeId 家ID
 * @property sceneId 场景ID
 * @property subSceneId 子任务场景ID
 * @property sceneLogId 场景执行唯一ID
 * @property sceneName 场景名称
 * @property sceneStatus 场景执行状态
 * @property sceneTriggerTime 场景执行触发时间
 * @property execStatusSwitch 场景执行开关
 */
@Keep
data class SceneExecuteData(
    val homeId: String,
    val sceneId: String,
    val subSceneId: String,
    val sceneLogId: String,
    val sceneName: String,
    val sceneStatus: Int,
    val sceneTriggerTime: Long,
    val execStatusSwitch: String? = null
) {
    /**
     * Folds the same five strings and the switch that equals checks, multiplying by 31 before each
     * addition, so equal objects always get equal hashes.
     */
    override fun hashCode(): Int {
        var result = homeId.hashCode()
        result = result * 31 + sceneId.hashCode()
        result = result * 31 + subSceneId.hashCode()
        result = result * 31 + sceneLogId.hashCode()
        result = result * 31 + sceneName.hashCode()
        // A null switch adds 0, which matches equals treating two null switches as equal.
        result = result * 31 + (execStatusSwitch?.hashCode()?:0)
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other?.javaClass != SceneExecuteData::class.java) return false
        other as SceneExecuteData
        if (homeId != other.homeId) return false
        if (sceneId != other.sceneId) return false
        if (subSceneId != other.subSceneId) return false
        if (sceneLogId != other.sceneLogId) return false
        if (sceneName != other.sceneName) return false
        if (execStatusSwitch != other.execStatusSwitch) return false
        return true
    }
}
