/*
 * Immutable scene record holding an id, an enable flag and nullable text fields, the last three of
 * which default to null. Because equals and hashCode skip execStatusSwitch, hash sets and map keys
 * collapse records that differ only there. The generated toString, copy and componentN functions
 * still include it.
 */
package com.hihonor.sceneservice.core.infrastructure.entity

import androidx.annotation.Keep

@Keep
data class ScenePo(
    val sceneId: String,
    val groupId: String?,
    val enable: Boolean,
    val name: String?,
    val accountId: String?,
    val executorId: String?,
    val callerInfo: String?,
    val triggerInfo: String?,
    val actionInfo: String?,
    val execStatusSwitch: String?,
    val subBusinessType: String? = null,
    val subBusinessCode: String? = null,
    val homeId: String? = null,
) {
    // execStatusSwitch takes no part in equality
    override fun equals(other: Any?): Boolean {
        // Same instance short-circuits before any field comparison.
        if (this === other) return true
        // Null or any other type yields false.
        if (other !is ScenePo) return false
        if (sceneId != other.sceneId) return false
        if (groupId != other.groupId) return false
        if (enable != other.enable) return false
        if (name != other.name) return false
        if (accountId != other.accountId) return false
        if (executorId != other.executorId) return false
        if (callerInfo != other.callerInfo) return false
        if (triggerInfo != other.triggerInfo) return false
        if (actionInfo != other.actionInfo) return false
        if (subBusinessType != other.subBusinessType) return false
        if (subBusinessCode != other.subBusinessCode) return false
        if (homeId != other.homeId) return false
        return true
    }

    // execStatusSwitch takes no part in the hash, matching equals
    override fun hashCode(): Int {
        // Standard 31-multiplier fold, e.g. with sceneId hash h and groupId null, result becomes
        // h*31+0 before enable is added; Int overflow wraps silently.
        var result = sceneId.hashCode()
        result = result * 31 + (groupId?.hashCode() ?: 0)
        // Boolean hashes to 1231 for true, 1237 for false.
        result = result * 31 + enable.hashCode()
        result = result * 31 + (name?.hashCode() ?: 0)
        result = result * 31 + (accountId?.hashCode() ?: 0)
        result = result * 31 + (executorId?.hashCode() ?: 0)
        result = result * 31 + (callerInfo?.hashCode() ?: 0)
        result = result * 31 + (triggerInfo?.hashCode() ?: 0)
        result = result * 31 + (actionInfo?.hashCode() ?: 0)
        result = result * 31 + (subBusinessType?.hashCode() ?: 0)
        result = result * 31 + (subBusinessCode?.hashCode() ?: 0)
        result = result * 31 + (homeId?.hashCode() ?: 0)
        return result
    }
}
