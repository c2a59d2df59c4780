/*
 * Each function forwards its arguments to one call on SceneLog, JsonExtensions or
 * KotlinIntrinsics, so handling of null input or bad JSON is whatever those helpers do. The
 * exceptions are isEqual, isNotEmpty, isNotNullOrBlank and isNotNullOrEmpty, which use Kotlin's
 * own checks.
 */
package unnamed

import com.google.gson.JsonElement
import com.google.gson.JsonObject

/*
 * The Kotlin files' top-level forms of the tree's log and JSON helpers (SceneLog, JsonExtensions,
 * KotlinIntrinsics): the same calls, as the Kotlin callers write them.
 */

fun logDebug(tag: String, message: String) = SceneLog.logDebug(tag, message)

fun logInfo(tag: String, message: String) = SceneLog.logInfo(tag, message)

fun logVerbose(tag: String, message: String) = SceneLog.logVerbose(tag, message)

fun logWarn(tag: String, message: String) = SceneLog.logWarn(tag, message)

fun logError(tag: String, message: String) = SceneLog.logError(tag, message)

/** Message, throwable, tag: the order CryptoProviderUtil.logError uses. */
fun logError(message: String, throwable: Throwable, tag: String) =
    SceneLog.logErrorWithThrowable(tag, message, throwable)

/**
 * Makes the same call as the two-argument logError.
 */
fun logErrorMessage(tag: String, message: String) = SceneLog.logError(tag, message)

/**
 * Same target as the three-argument logError above, but with the tag first.
 */
fun logException(tag: String, message: String, throwable: Throwable) =
    SceneLog.logErrorWithThrowable(tag, message, throwable)

fun anonymize(text: String?): String? = KotlinIntrinsics.maskValue(text)

fun <T> JsonElement.fromJsonObject(clazz: Class<T>): T? = JsonExtensions.fromJsonElement(this, clazz)

fun JsonObject?.getInt(key: String, defaultValue: Int?): Int? = JsonExtensions.getInt(this, key, defaultValue)

/**
 * Unlike the first fromJsonObject, this also takes a null receiver and passes it on to
 * fromJsonElement.
 */
fun <T> JsonElement?.fromJson(clazz: Class<T>): T? = JsonExtensions.fromJsonElement(this, clazz)

fun logI(tag: String, message: String) = SceneLog.logInfo(tag, message)

fun <T> String.fromJsonString(clazz: Class<T>): T? = JsonExtensions.fromJsonString(this, clazz)

fun String.stringToJsonObject(): JsonObject? = JsonExtensions.stringToJsonObject(this)

fun Any?.toJsonString(): String? = JsonExtensions.toJsonString(this)

/**
 * Plain equality: two nulls are equal, but a null and any string are not.
 */
fun String?.isEqual(other: String?): Boolean = this == other

fun JsonObject?.optBoolean(key: String, defaultValue: Boolean?): Boolean? = JsonExtensions.getBoolean(this, key, defaultValue)

fun JsonObject?.optString(key: String, defaultValue: String?): String? = JsonExtensions.optString(this, key, defaultValue)

/**
 * Gives the same answer as isNotNullOrEmpty, because null counts as empty.
 */
fun String?.isNotEmpty(): Boolean = !this.isNullOrEmpty()

fun desensitize(text: String?): String? = KotlinIntrinsics.maskValue(text)

/**
 * Reified form: the type argument supplies the class, as in element.fromJsonObject<Foo>().
 */
inline fun <reified T> JsonElement.fromJsonObject(): T? = JsonExtensions.fromJsonElement(this, T::class.java)

inline fun <reified T> String.fromJsonString(): T? = JsonExtensions.fromJsonString(this, T::class.java)

fun <T> JsonElement?.fromJsonObjectSafe(clazz: Class<T>): T? = JsonExtensions.fromJsonElement(this, clazz)

/**
 * Blank also covers whitespace only, so "  " gives false here but true from isNotNullOrEmpty.
 */
fun String?.isNotNullOrBlank(): Boolean = !this.isNullOrBlank()

fun String?.isNotNullOrEmpty(): Boolean = !this.isNullOrEmpty()
