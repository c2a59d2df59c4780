/*
 * Bundles several unrelated helpers in one object. It answers device-id requests through a bundle,
 * decides from values saved in PreferenceStore whether a package's beta flag, environment code or
 * version has changed, and computes a Poly1305 tag. It also encrypts and decrypts strings with
 * AES-GCM as hex text, transforms byte arrays, maps numeric codes and copies collections into
 * arrays. The only state is outside the object: AttestationHelper.deviceId, and the preference
 * keys that the save methods write and the change checks read back.
 */
package unnamed

import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import android.text.TextUtils
import android.util.Base64
import android.util.Log
import android.util.Xml
import java.io.IOException
import java.nio.charset.StandardCharsets
import java.security.GeneralSecurityException
import java.security.SecureRandom
import java.util.Arrays
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import org.xmlpull.v1.XmlSerializer
import com.google.crypto.tink.subtle.Hex
import com.google.protobuf.ByteString
import kotlin.reflect.KClass
import org.koin.core.qualifier.Qualifier
import org.koin.ext.getFullName

object MagicHomeHelper : ThrowingFunction<Bundle?, Bundle> {
    /**
     * Ignores the input and returns a new bundle whose "deviceId" holds the cached
     * AttestationHelper.deviceId. When that cache is empty, it fetches a fresh id from
     * DeviceIdProvider.getUdid and stores it before returning. If the fresh id is also empty, it
     * logs a warning and returns the empty value, so the next call tries again.
     */
    override fun apply(input: Bundle?): Bundle {
        SceneLog.logDebug("GetDeviceIdUseCase", "execute: ")
        val result = Bundle()
        result.putString("deviceId", AttestationHelper.deviceId.ifEmpty {
            val newDeviceId = DeviceIdProvider.getUdid()
            AttestationHelper.deviceId = newDeviceId
            if (newDeviceId.isEmpty()) {
                SceneLog.logWarn("DeviceInfo", "getDeviceId: deviceId is empty")
            }
            AttestationHelper.deviceId
        })
        SceneLog.logDebug("GetDeviceIdUseCase", "execute: end")
        return result
    }

    /**
     * Returns true only when the installed package's versionName ends in "_Beta". A null
     * versionName, or any throwable from the lookup (which becomes ""), yields false.
     */
    fun isBetaVersion(context: Context): Boolean {
        val versionName: String? = try {
            context.packageManager.getPackageInfo("com.hihonor.magichome", 0).versionName
        } catch (e: Throwable) {
            CryptoProviderUtil.logError("getVersionName: throw throwable, ", e, "PackageUtil")
            ""
        }
        SceneLog.logDebug("MagicHomeCompat", "isBetaVersion: versionName = $versionName")
        return versionName?.endsWith("_Beta") ?: false
    }

    /**
     * Compares the current state with what saveBetaFlag and saveEnvironmentType last wrote. If the
     * app was beta on both runs, the result depends on whether the settings code differs from the
     * saved one. In every other case it is true only when the beta flag flipped; for example, a
     * beta build after a saved false gives true, and two non-beta runs give false.
     */
    fun isEnvironmentChanged(context: Context): Boolean {
        val isBeta = isBetaVersion(context)
        val preference = PreferenceStore.DEFAULT
        val isBetaLast = preference.getBoolean("last_version_is_beta", false)
        return if (isBeta && isBeta == isBetaLast) {
            val currentType: Int = SceneSettingsFacade.instance.getCode()
            val type = preference.getInt("last_beta_environment")
            SceneLog.logDebug("MagicHomeCompat", "isEnvironmentChange: currentType = " + currentType + " lastType = " + type)
            // A code of -1 counts as unknown, so it never reports a change even if the saved value
            // differs.
            if (currentType == -1) {
                SceneLog.logWarn("MagicHomeCompat", "isEnvironmentChange: current type is empty")
                false
            } else {
                currentType != type
            }
        } else {
            isBeta != isBetaLast
        }
    }

    /**
     * Reports whether the installed versionCode crossed a fixed threshold since the last call, in
     * either direction. The threshold depends on isBetaVersion. The call always overwrites the
     * stored version with the current one, so a second call with nothing reinstalled returns
     * false.
     */
    fun isVersionChanged(context: Context): Boolean {
        val isBeta = isBetaVersion(context)
        val preference = PreferenceStore.DEFAULT
        val lastVersion = preference.getLong("LAST_PROC_LAUNCH_MAGIC_HOME_VERSION")
        val versionCode = try {
            context.packageManager.getPackageInfo("com.hihonor.magichome", PackageManager.GET_META_DATA).longVersionCode
        } catch (e: Throwable) {
            0L
        }
        val changed: Boolean = if (isBeta) {
            // True when the stored version is below the threshold and the current one is at or
            // above it (an upgrade across it), or the reverse (a downgrade across it). Staying on
            // one side gives false.
            if (lastVersion >= 886011130L || versionCode < 886011130L) {
                if (lastVersion >= 886011130L && versionCode < 886011130L) {
                    SceneLog.logDebug("MagicHomeCompat", "magic home version reduced")
                    true
                } else {
                    false
                }
            } else {
                SceneLog.logDebug("MagicHomeCompat", "magic home version updated")
                true
            }
        } else if (lastVersion >= 86011130L || versionCode < 86011130L) {
            if (lastVersion >= 86011130L && versionCode < 86011130L) {
                SceneLog.logDebug("MagicHomeCompat", "magic home version reduced")
                true
            } else {
                false
            }
        } else {
            SceneLog.logDebug("MagicHomeCompat", "magic home version updated")
            true
        }
        // Saved even when the lookup failed and versionCode fell back to 0.
        preference.putLong("LAST_PROC_LAUNCH_MAGIC_HOME_VERSION", versionCode)
        return changed
    }

    fun saveEnvironmentType(environmentType: Int) {
        SceneLog.logDebug("MagicHomeCompat", "saveVersion() called with: environmentType = $environmentType")
        PreferenceStore.DEFAULT.putInt("last_beta_environment", environmentType)
    }

    fun isBetaEnvironment(): Boolean {
        return SceneSettingsFacade.instance.getCode() == 1
    }

    fun saveBetaFlag(isBeta: Boolean) {
        SceneLog.logDebug("MagicHomeCompat", "saveVersion() called with: isBeta = $isBeta")
        PreferenceStore.DEFAULT.putBoolean("last_version_is_beta", isBeta)
    }

    /**
     * Recursively expands nested object arrays in order, so [1, [2, [3]], null] becomes [1, 2, 3,
     * null]. Lists and primitive arrays are kept as single elements, and a null input gives an
     * empty array.
     */
    @JvmStatic
    fun flattenArray(list: Array<Any?>?): Array<Any?> {
        val result = ArrayList<Any?>()
        list?.forEach { obj ->
            if (obj is Array<*>) {
                @Suppress("UNCHECKED_CAST")
                val nested = flattenArray(obj as Array<Any?>)
                for (element in nested) {
                    result.add(element)
                }
            } else {
                result.add(obj)
            }
        }
        return result.toTypedArray()
    }

    // Poly1305 one-time authenticator computed on 26-bit limbs
    @JvmStatic
    fun poly1305Mac(bytes: ByteArray, message: ByteArray): ByteArray {
        if (bytes.size != 32) {
            throw IllegalArgumentException("The key length in bytes must be 32.")
        }
        // Clamps r while splitting it into five 26-bit limbs: reading at byte offsets 3, 6, 9 and
        // 12, then shifting by 2, 4, 6 and 8, lines each limb up at bit 26, 52, 78 and 104. The
        // second mask clears the clamped bits.
        val r0 = (readUint32LE(bytes, 0) shr 0) and 0x3ffffffL and 0x3ffffffL
        val r1 = (readUint32LE(bytes, 3) shr 2) and 0x3ffffffL and 0x3ffff03L
        val r2 = (readUint32LE(bytes, 6) shr 4) and 0x3ffffffL and 0x3ffc0ffL
        val r3 = (readUint32LE(bytes, 9) shr 6) and 0x3ffffffL and 0x3f03fffL
        val r4 = (readUint32LE(bytes, 12) shr 8) and 0x3ffffffL and 0xfffffL
        // Multiplying by 5 folds overflow above 2^130 back in, because 2^130 is congruent to 5
        // modulo 2^130 - 5.
        val s1 = r1 * 5L
        val s2 = r2 * 5L
        val s3 = r3 * 5L
        val s4 = r4 * 5L
        val block = ByteArray(17)
        var h0 = 0L
        var h1 = 0L
        var h2 = 0L
        var h3 = 0L
        var h4 = 0L
        var i = 0
        while (i < message.size) {
            val length = Math.min(16, message.size - i)
            System.arraycopy(message, i, block, 0, length)
            // Appends the 0x01 byte after each chunk's message bytes. A final short chunk is
            // zero-filled behind it, so a 3-byte tail gives bytes 0 to 2, then 1, then zeros.
            block[length] = 1
            if (length != 16) {
                Arrays.fill(block, length + 1, 17, 0.toByte())
            }
            val t0 = h0 + ((readUint32LE(block, 0) shr 0) and 0x3ffffffL)
            val t1 = h1 + ((readUint32LE(block, 3) shr 2) and 0x3ffffffL)
            val t2 = h2 + ((readUint32LE(block, 6) shr 4) and 0x3ffffffL)
            val t3 = h3 + ((readUint32LE(block, 9) shr 6) and 0x3ffffffL)
            // Byte 16 sits at bit 128, which in this top limb is bit 24; it carries the marker for
            // a full 16-byte chunk.
            val t4 = h4 + (((readUint32LE(block, 12) shr 8) and 0x3ffffffL) or (block[16].toLong() shl 24))
            // Each limb is at most about 27 bits and each multiplier at most about 29, so the
            // five-term sums stay within a Long before the 26-bit carries move upward.
            val d0 = t4 * s1 + (t3 * s2 + (t2 * s3 + (t1 * s4 + t0 * r0)))
            val d1 = t4 * s2 + (t3 * s3 + (t2 * s4 + (t1 * r0 + t0 * r1))) + (d0 shr 26)
            val d2 = t4 * s3 + (t3 * s4 + (t2 * r0 + (t1 * r1 + t0 * r2))) + (d1 shr 26)
            val d3 = t4 * s4 + (t3 * r0 + (t2 * r1 + (t1 * r2 + t0 * r3))) + (d2 shr 26)
            val d4 = t4 * r0 + (t3 * r1 + (t2 * r2 + (t1 * r3 + t0 * r4))) + (d3 shr 26)
            h4 = d4 and 0x3ffffffL
            // The carry out of the top limb is multiplied by 5 and added to limb 0, which reduces
            // the accumulator modulo 2^130 - 5.
            val carry = (d4 shr 26) * 5L + (d0 and 0x3ffffffL)
            i += 16
            h2 = d2 and 0x3ffffffL
            h3 = d3 and 0x3ffffffL
            h0 = carry and 0x3ffffffL
            h1 = (d1 and 0x3ffffffL) + (carry shr 26)
        }
        // Carries once more through all limbs to fully normalize h before the final subtraction.
        // An empty message skips the loop, so h stays 0 and the tag equals the second key half.
        val f2 = h2 + (h1 shr 26)
        val g2 = f2 and 0x3ffffffL
        val f3 = h3 + (f2 shr 26)
        val g3 = f3 and 0x3ffffffL
        val f4 = h4 + (f3 shr 26)
        val g4 = f4 and 0x3ffffffL
        val f0 = (f4 shr 26) * 5L + h0
        val g0 = f0 and 0x3ffffffL
        val g1 = (h1 and 0x3ffffffL) + (f0 shr 26)
        // Compute h + -p and select it when it does not underflow
        val m0 = g0 + 5L
        val m1 = g1 + (m0 shr 26)
        val m2 = g2 + (m1 shr 26)
        val m3 = g3 + (m2 shr 26)
        val m4 = g4 + (m3 shr 26) - 67108864L
        // The arithmetic shift gives all ones when h minus p went negative, selecting g, and zero
        // otherwise, selecting m. No branch is taken.
        val mask = m4 shr 63
        val notMask = mask.inv()
        val o1 = (g1 and mask) or (m1 and 0x3ffffffL and notMask)
        val o2 = (g2 and mask) or (m2 and 0x3ffffffL and notMask)
        val o3 = (m3 and 0x3ffffffL and notMask) or (g3 and mask)
        // Repacks the 26-bit limbs into 32-bit words and adds the key's second 16 bytes with
        // carry. The last word drops the carry, so the sum is taken modulo 2^128.
        val w0 = readUint32LE(bytes, 16) + (((g0 and mask) or (m0 and 0x3ffffffL and notMask) or (o1 shl 26)) and 0xffffffffL)
        val w1 = readUint32LE(bytes, 20) + (((o1 shr 6) or (o2 shl 20)) and 0xffffffffL) + (w0 shr 32)
        val w2 = readUint32LE(bytes, 24) + (((o2 shr 12) or (o3 shl 14)) and 0xffffffffL) + (w1 shr 32)
        val w3 = (readUint32LE(bytes, 28) + (((o3 shr 18) or (((m4 and notMask) or (g4 and mask)) shl 8)) and 0xffffffffL) + (w2 shr 32)) and 0xffffffffL
        val mac = ByteArray(16)
        writeUint32LE(mac, w0 and 0xffffffffL, 0)
        writeUint32LE(mac, w1 and 0xffffffffL, 4)
        writeUint32LE(mac, w2 and 0xffffffffL, 8)
        writeUint32LE(mac, w3, 12)
        return mac
    }

    /**
     * Writes the low 32 bits of value in little-endian order at offset to offset + 3, ignoring
     * higher bits; 0x04030201 becomes 01 02 03 04.
     */
    @JvmStatic
    fun writeUint32LE(buffer: ByteArray, value: Long, offset: Int) {
        var remainder = value
        for (index in 0..3) {
            buffer[offset + index] = (0xffL and remainder).toByte()
            remainder = remainder shr 8
        }
    }

    /**
     * Reads four bytes as an unsigned little-endian value, masking each byte against sign
     * extension; bytes 01 02 03 04 give 0x04030201. The call needs i + 3 to be within the buffer.
     */
    @JvmStatic
    fun readUint32LE(buffer: ByteArray, i: Int): Long {
        return ((buffer[i].toLong() and 255 shl 0)
                or (buffer[i + 1].toLong() and 255 shl 8)
                or (buffer[i + 2].toLong() and 255 shl 16)
                or (buffer[i + 3].toLong() and 255 shl 24)) and 4294967295L
    }

    // Escapes bytes C-style; non-printable bytes become three octal digits
    @JvmStatic
    fun cEscape(codedInputByteBufferNano: ByteString): String {
        val sb = StringBuilder(codedInputByteBufferNano.size())
        var i = 0
        while (i < codedInputByteBufferNano.size()) {
            // byteAt is signed, so bytes above 0x7F arrive negative, fail the printable range and
            // reach the octal branch.
            val charAt: Int = codedInputByteBufferNano.byteAt(i).toInt()
            if (charAt != '\"'.code) {
                if (charAt != '\''.code) {
                    if (charAt != '\\'.code) {
                        when (charAt) {
                            7 -> sb.append("\\a")
                            8 -> sb.append("\\b")
                            12 -> sb.append("\\f")
                            10 -> sb.append("\\n")
                            13 -> sb.append("\\r")
                            9 -> sb.append("\\t")
                            11 -> sb.append("\\v")
                            else -> if (charAt >= 32 && charAt <= 126) {
                                sb.append(charAt.toChar())
                            } else {
                                sb.append('\\')
                                // Takes the low 8 bits as three octal digits, most significant
                                // first; the byte 0x80 (-128 here) becomes \200.
                                sb.append((((charAt ushr 6) and 3) + 48).toChar())
                                sb.append((((charAt ushr 3) and 7) + 48).toChar())
                                sb.append(((charAt and 7) + 48).toChar())
                            }
                        }
                    } else {
                        sb.append("\\\\")
                    }
                } else {
                    sb.append("\\\'")
                }
            } else {
                sb.append("\\\"")
            }
            i++
        }
        return sb.toString()
    }

    @JvmStatic
    fun buildKey(clazz: KClass<*>, valueSource: Qualifier?, scopeQualifier: Qualifier): String {
        val raw = valueSource?.value ?: ""
        return "${clazz.getFullName()}:$raw:$scopeQualifier"
    }

    @JvmStatic
    fun aesGcmEncrypt(dataToEncrypt: String?, keyBytesStr: String?): String {
        val keyBytes = Base64.decode(keyBytesStr, Base64.DEFAULT)
        if (TextUtils.isEmpty(dataToEncrypt) || keyBytes == null || keyBytes.size < 16) {
            return ""
        }
        val ivBytes = try {
            ByteArray(12).also { SecureRandom().nextBytes(it) }
        } catch (e: Exception) {
            byteArrayOf()
        }
        return try {
            val dataToEncryptBytes = dataToEncrypt!!.toByteArray(StandardCharsets.UTF_8)
            val keySpec = SecretKeySpec(keyBytes, "AES")
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            cipher.init(Cipher.ENCRYPT_MODE, keySpec, GCMParameterSpec(128, ivBytes))
            val encryptedData = cipher.doFinal(dataToEncryptBytes)
            if (encryptedData == null || encryptedData.isEmpty()) {
                ""
            } else {
                Hex.encode(ivBytes) + Hex.encode(encryptedData)
            }
        } catch (e: GeneralSecurityException) {
            Log.e("AesGcm", TextUtils2.newBuilder("GCM encrypt data error").append(e.message).toString())
            ""
        }
    }

    @JvmStatic
    fun aesGcmDecrypt(encryptedData: String?, keyBytesStr: String?): String {
        val keyBytes = Base64.decode(keyBytesStr, Base64.DEFAULT)
        if (TextUtils.isEmpty(encryptedData) || keyBytes == null || keyBytes.size < 16) {
            return ""
        }
        return try {
            val keySpec = SecretKeySpec(keyBytes, "AES")
            val cipher = Cipher.getInstance("AES/GCM/NoPadding")
            val iv = encryptedData!!.substring(0, 24)
            val cipherText = encryptedData.substring(24)
            if (TextUtils.isEmpty(iv) || TextUtils.isEmpty(cipherText)) {
                ""
            } else {
                cipher.init(Cipher.DECRYPT_MODE, keySpec, GCMParameterSpec(128, Hex.decode(iv)))
                String(cipher.doFinal(Hex.decode(cipherText)), StandardCharsets.UTF_8)
            }
        } catch (e: Exception) {
            Log.e("AesGcm", TextUtils2.newBuilder("GCM decrypt data exception: ").append(e.message).toString())
            ""
        }
    }

    @JvmStatic
    fun xorBytes(first: ByteArray?, second: ByteArray?): ByteArray? {
        if (first == null || second == null) {
            return null
        }
        if (first.size != second.size) {
            return null
        }
        val result = ByteArray(first.size)
        val indices = first.indices
        for (index in indices) {
            result[index] = (first[index].toInt() xor second[index].toInt()).toByte()
        }
        return result
    }

    @JvmStatic
    fun shiftBytes(bytes: ByteArray?, shift: Int): ByteArray? {
        if (bytes == null) {
            return bytes
        }
        val indices = bytes.indices
        for (index in indices) {
            if (shift < 0) {
                bytes[index] = (bytes[index].toInt() shl -shift).toByte()
            } else {
                bytes[index] = (bytes[index].toInt() shr shift).toByte()
            }
        }
        return bytes
    }


    @JvmStatic
    fun mapResultCode(i: Int): Int {
        return when (i) {
            17 -> 10002
            18 -> 10003
            else -> 10000
        }
    }


    @JvmStatic
    fun mapErrorCode(i: Int): Int {
        return when (i) {
            257 -> 10004
            258 -> 10005
            259 -> 10006
            else -> 10000
        }
    }

    @JvmStatic
    fun mapBizErrorCode(i: Int): Int {
        return when (i) {
            515 -> 10102
            516 -> 10103
            517 -> 10104
            518 -> 10105
            519 -> 10106
            else -> 10000
        }
    }

    @JvmStatic
    fun sanitizeXmlString(param: String?, loginType: String?): String? {
        val nextRandomInt = StringBuffer(if ("7" == loginType) {
            "QQ"
        } else if ("4" == loginType) {
            "Sina"
        } else if ("22" == loginType) {
            "Weixin"
        } else {
            "ThirdName"
        })
        if (!TextUtils.isEmpty(param) && !TextUtils.isEmpty(loginType) && TextUtils.isDigitsOnly(loginType)) {
            // The serializer rejects characters that are not allowed in XML
            val serializer: XmlSerializer = Xml.newSerializer()
            var message = "Exception  "
            try {
                serializer.text(param)
                return param
            } catch (exp: IllegalArgumentException) {
                SceneLog.logWarn("StringUtil", "IllegalArgumentException ")
                return nextRandomInt.append(generateRandomDigits()).toString()
            } catch (exp: IllegalStateException) {
                message = "IllegalStateException  "
            } catch (exp: IOException) {
                message = "IOException "
            } catch (exp: Exception) {
            }
            SceneLog.logWarn("StringUtil", message)
        }
        return param
    }

    @JvmStatic
    fun toTypedArray(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
        var i = 0
        val length = collection.size
        if (length == 0) {
            if (array.size > 0) {
                array[0] = null
            }
        } else {
            val it: Iterator<*> = collection.iterator()
            if (it.hasNext()) {
                @Suppress("UNCHECKED_CAST")
                var os: Array<Any?> = if (length <= array.size) {
                    array
                } else {
                    java.lang.reflect.Array.newInstance(array.javaClass.componentType, length) as Array<Any?>
                }
                while (true) {
                    val next: Int = i + 1
                    os[i] = it.next()
                    if (next >= os.size) {
                        if (!it.hasNext()) {
                            return os
                        }
                        // Grows by about half when the iterator yields more than size reported:
                        // next = 4 gives (13 ushr 1) = 6. If that arithmetic overflows, it caps at
                        // 2147483645, and it throws OutOfMemoryError once next has already reached
                        // that cap.
                        var newSize: Int = next * 3 + 1 ushr 1
                        if (newSize <= next) {
                            if (next >= 2147483645) {
                                throw OutOfMemoryError()
                            }
                            newSize = 2147483645
                        }
                        os = os.copyOf(newSize)
                    } else if (!it.hasNext()) {
                        if (os === array) {
                            array[next] = null
                            return array
                        }
                        return os.copyOf(next)
                    }
                    i = next
                }
            }
            if (array.size > 0) {
                array[0] = null
            }
        }
        return array
    }

    @JvmStatic
    fun toArray(collection: Collection<*>): Array<Any?> {
        val size = collection.size
        if (size != 0) {
            val it = collection.iterator()
            if (it.hasNext()) {
                var result: Array<Any?> = arrayOfNulls<Any?>(size)
                var i = 0
                while (true) {
                    val next: Int = i + 1
                    result[i] = it.next()
                    if (next >= result.size) {
                        if (!it.hasNext()) {
                            return result
                        }
                        var newSize: Int = next * 3 + 1 ushr 1
                        if (newSize <= next) {
                            if (next >= 2147483645) {
                                throw OutOfMemoryError()
                            }
                            newSize = 2147483645
                        }
                        result = result.copyOf(newSize)
                    } else if (!it.hasNext()) {
                        return result.copyOf(next)
                    }
                    i = next
                }
            }
        }
        return EMPTY_ARRAY
    }

    @JvmStatic
    fun generateRandomDigits(): String {
        val rand = SecureRandom()
        val result = StringBuilder()
        for (i in 0..5) {
            result.append(rand.nextInt(10))
        }
        return result.toString()
    }

    /**
     * Zero-length array returned by toArray for empty collections and shared between callers.
     */
    @JvmField
    val EMPTY_ARRAY: Array<Any?> = arrayOfNulls<Any?>(0)
}
