/*
 * Handles OpenZenMode and CloseZenMode by setting zen mode 1 or 0 through ZenModeHelper, and also
 * hosts unrelated shared helpers. A reflective codec copies object fields into Bundle entries and
 * back, recursing into nested objects and lists tagged with _val_type_. setCloudPublicKey builds
 * an ECDH key pair, derives an AES secret from the cloud public key and stamps the time that
 * isKeyValid checks. Static helpers read and set AudioManager stream volumes.
 */
package unnamed

import android.content.Context
import android.media.AudioManager
import android.os.Bundle
import android.os.IBinder
import android.os.Parcelable
import android.os.SystemClock
import android.util.Log
import java.io.Serializable
import java.lang.reflect.Field
import java.lang.reflect.Modifier
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.security.KeyFactory
import java.security.KeyPairGenerator
import java.security.PrivateKey
import java.security.spec.X509EncodedKeySpec
import java.util.Base64
import java.util.TreeSet
import java.util.concurrent.TimeUnit
import javax.crypto.KeyAgreement
import javax.crypto.SecretKey
import org.bouncycastle.jce.ECNamedCurveTable
import com.google.gson.internal.`$Gson$Types`

/**
 * 免打扰模式开关动作处理类
 * 用于处理设备免打扰模式的开启和关闭操作
 */
@EventPermissions(
    eventArray = ["OpenZenMode", "CloseZenMode"],
    type = ["OpenZenMode", "CloseZenMode"]
)
/**
 * Because this is an object, the key fields are process-wide. setCloudPublicKey writes them under
 * the object's monitor, while isKeyValid and getCloudPublicKey read them without locking.
 */
object ZenModeSwitchAction : Handler2, ValueFactory<Any> {

    /* 上一次更新密钥的时间戳 */
    @JvmField
    var lastUpdateTime: Long = 0L

    /* 应用程序密钥对，用于密钥交换过程 */
    @JvmField
    var appKeyPair: AppSecretKeys? = null

    /* 云端公钥字符串 */
    @JvmField
    var cloudPublicKey: String? = null

    /* 与云端共享的秘密密钥 */
    @JvmField
    var sharedSecretKey: SecretKey? = null

    /* 是否已设置云端公钥 */
    @Volatile
    @JvmField
    var cloudKeyReady: Boolean = false

    override fun matches(event: ActionEvent): Boolean {
        return false
    }

    override fun getName2(event: ActionEvent): String? {
        return null
    }

    /**
     * Reads the params value as a boolean only to validate it; a read failure or a missing value
     * ends in IllegalArgumentException before zen mode changes. Returns ZenModeHelper's result. An
     * unknown type also throws, but only after the Context has been resolved.
     */
    override fun canHandle(event: ActionEvent): Boolean {
        var value: Boolean? = null
        try {
            val payload = event.params
            if (payload != null) {
                val it = payload.get("value")
                if (it != null) {
                    value = it.asBoolean
                }
            }
        } catch (th: Throwable) {
            CryptoProviderUtil.logError("execute: throwable = ", th, "ZenModeSwitchAction")
            value = null
        }
        if (value == null) {
            SceneLog.logWarn("ZenModeSwitchAction", "execute: invalid value")
            throw IllegalArgumentException("invalid value")
        }
        val context = SampleActionHandler.resolveFromKoin(Context::class.java, null, null) as Context
        val type = event.type

        val zenMode = when (type) {
            "OpenZenMode" -> 1
            "CloseZenMode" -> 0
            else -> throw IllegalArgumentException("type is not support")
        }
        val result = ZenModeHelper.setZenMode(context, zenMode)

        // Returns only after a 100 ms pause. An interrupt ends the pause early and restores the
        // thread's interrupt flag, and the mode result is still returned.
        try {
            Thread.sleep(100L)
        } catch (e: Throwable) {
            if (e is InterruptedException) {
                Thread.currentThread().interrupt()
            }
            SceneLog.logError("ZenModeSwitchAction", "sleep failed.")
        }
        return result
    }

    override fun handle(event: ActionEvent) {
    }

    /**
     * 获取唯一值的集合
     *
     * @return 唯一值的集合
     */
    override fun construct(): Any {
        // Each call returns a new empty TreeSet, so elements stay sorted and must be mutually
        // comparable.
        return TreeSet<Any>()
    }

    fun decode(bundle: Bundle?, obj: Any?): Any? {
        if (bundle == null || obj == null) {
            // 如果输入的参数为空，直接返回原对象
            return obj
        }
        // 解码对象的字段并返回
        return decodeFields(bundle, obj, obj.javaClass)
    }

    /**
     * Walks from the runtime class up to, but not including, Any, setting each field present in
     * the bundle. At each level the type is re-resolved against that level's generic superclass.
     * So a parent field of type List<T> decodes as List<Foo> when the start type extends
     * Parent<Foo>. Reflection errors on a single field are logged and skipped.
     */
    fun decodeFields(bundle: Bundle?, obj: Any?, type: Type): Any? {
        if (bundle == null || obj == null) {
            return obj
        }
        var clazz: Class<*>? = obj.javaClass
        var type2 = type
        while (clazz != null && clazz != Any::class.java) {
            for (field in clazz.declaredFields) {
                try {
                    decodeField(type2, obj, field, bundle)
                } catch (e: IllegalArgumentException) {
                    Log.e("MessageCodec", "decode, set value of the field exception, field name:" + field.name, e)
                } catch (e: IllegalAccessException) {
                    Log.e("MessageCodec", "decode, set value of the field exception, field name:" + field.name, e)
                }
            }
            type2 = `$Gson$Types`.resolve(type2, clazz, clazz.genericSuperclass)
            clazz = clazz.superclass
        }
        return obj
    }

    /**
     * True only when a shared key exists and was set within the last hour on the elapsedRealtime
     * clock. Example: stamped at 1,000,000 ms, a check at 4,600,000 ms passes (exactly one hour)
     * and one at 4,600,001 ms fails.
     */
    fun isKeyValid(): Boolean {
        return sharedSecretKey != null &&
                Math.abs(SystemClock.elapsedRealtime() - lastUpdateTime) <= TimeUnit.HOURS.toMillis(1)
    }

    /**
     * Uses the in-memory key when it is non-blank, otherwise the copy that setCloudPublicKey
     * persisted in EncryptedSpUtil.
     */
    fun getCloudPublicKey(): String? {
        val key = cloudPublicKey
        if (!key.isNullOrBlank()) {
            return cloudPublicKey
        }
        return EncryptedSpUtil.INSTANCE.getString("cloudPublicKey", "")
    }

    /**
     * A non-null key always gets a fresh app key pair, even if it is blank. A secret is derived
     * only for a non-blank key; otherwise the shared key becomes null. The timestamp, ready flag
     * and stored copy are written last. So if Base64 decoding or key agreement throws, the new
     * cloud key and key pair are kept, but the old secret, timestamp and stored copy remain.
     */
    @Synchronized
    fun setCloudPublicKey(newCloudPublicKey: String?) {
        cloudPublicKey = newCloudPublicKey
        var key: SecretKey? = null
        val keys: AppSecretKeys? = if (newCloudPublicKey != null) {
            synchronized(this) {
                // Read only for its effect on class loading
                val providerState = CryptoProviderInstaller.INIT_FLAG
                val generator = KeyPairGenerator.getInstance("ECDH")
                generator.initialize(ECNamedCurveTable.getParameterSpec("secp256k1"))
                val pair = generator.generateKeyPair()
                val publicKeyString = Base64.getEncoder().encodeToString(pair.public.encoded)
                if (publicKeyString.isNullOrBlank()) {
                    SceneLog.logError("SecretInfo", "toAppSecretKeys() called publicKeyString is isNullOrBlank")
                }
                val privateKeyString = Base64.getEncoder().encodeToString(pair.private.encoded)
                if (privateKeyString.isNullOrBlank()) {
                    SceneLog.logError("SecretInfo", "toAppSecretKeys() called privateKeyString is isNullOrBlank")
                }
                AppSecretKeys(pair.public, publicKeyString, pair.private, privateKeyString)
            }
        } else {
            null
        }
        appKeyPair = keys
        val cloudKey = cloudPublicKey
        val privateKey: PrivateKey? = keys?.privateKey
        // Agreement pairs the peer key, decoded from Base64 as X.509, with this call's fresh
        // private key. A null input therefore leaves no private key and no secret.
        synchronized(this) {
            if (!cloudKey.isNullOrBlank() && privateKey != null) {
                // Read only for its effect on class loading
                val providerState = CryptoProviderInstaller.INIT_FLAG
                val factory = KeyFactory.getInstance("ECDH")
                val bytes = Base64.getDecoder().decode(cloudKey)
                val publicKey = factory.generatePublic(X509EncodedKeySpec(bytes))
                val agreement = KeyAgreement.getInstance("ECDH")
                agreement.init(privateKey)
                agreement.doPhase(publicKey, true)
                key = agreement.generateSecret("AES")
                if (key == null) {
                    SceneLog.logError("SecretInfo", "generateSecretKey() called secretKey == null")
                }
            } else {
                SceneLog.logInfo("SecretInfo", "generateSecretKey: cloudPubKeyString.isNullOrBlank() || appPriKey == null")
            }
        }
        sharedSecretKey = key
        lastUpdateTime = SystemClock.elapsedRealtime()
        // True for any non-null key, including blank ones for which no secret was derived;
        // isKeyValid additionally requires the secret.
        cloudKeyReady = cloudPublicKey != null
        EncryptedSpUtil.INSTANCE.putString("cloudPublicKey", newCloudPublicKey)
    }

    /**
     * Writes each non-transient field of the class and its superclasses below Any under its field
     * name. Subclass fields go first, so a parent field with the same name overwrites the entry
     * unless its value is null.
     */
    fun encodeFields(obj: Any, bundle: Bundle): Bundle {
        var clazz: Class<*>? = obj.javaClass
        while (clazz != null && clazz != Any::class.java) {
            for (field in clazz.declaredFields) {
                try {
                    encodeField(obj, field, bundle)
                } catch (e: IllegalArgumentException) {
                    Log.e("MessageCodec", "encode, get value of the field exception, field name: " + field.name, e)
                } catch (e2: IllegalAccessException) {
                    Log.e("MessageCodec", "encode, get value of the field exception, field name: " + field.name, e2)
                }
            }
            clazz = clazz.superclass
        }
        return bundle
    }

    @JvmStatic
    fun getStreamVolume2(context: Context, streamType: Int): Int {
        val systemService = context.getSystemService("audio")
        return (systemService as AudioManager).getStreamVolume(streamType)
    }

    @JvmStatic
    fun getStreamMaxVolume2(context: Context, streamType: Int): Int {
        val systemService = context.getSystemService("audio")
        return (systemService as AudioManager).getStreamMaxVolume(streamType)
    }

    @JvmStatic
    fun getStreamMinVolume2(context: Context): Int {
        val systemService = context.getSystemService("audio")
        return (systemService as AudioManager).getStreamMinVolume(AudioManager.STREAM_MUSIC)
    }

    @JvmStatic
    fun setStreamVolume2(context: Context, streamType: Int, index: Int) {
        val systemService = context.getSystemService("audio")
        val audioManager = systemService as AudioManager
        audioManager.setStreamVolume(streamType, index, 1024)
    }

    /**
     * Transient fields are skipped, matching encodeField. A nested Bundle tagged 1 becomes a list,
     * and one tagged 0 becomes a new instance of the field's resolved raw type, filled
     * recursively. Any other Bundle, or any Bundle for a field declared in BundleValue, is set as
     * is. A failed nested decode or a missing entry leaves the field unchanged.
     */
    fun decodeField(type: Type, obj: Any, field: Field, bundle: Bundle) {
        if (Modifier.isTransient(field.modifiers)) {
            return
        }
        val name = field.name
        var value: Any? = bundle.get(name)
        if (value is Bundle && field.declaringClass != BundleValue::class.java) {
            try {
                val bundle2 = value
                val valType = bundle2.getInt("_val_type_", -1)

                if (valType == 1) {
                    value = decodeList(`$Gson$Types`.resolve(type, field.declaringClass, field.genericType), bundle2)
                } else if (valType == 0) {
                    val type2 = `$Gson$Types`.resolve(type, field.declaringClass, field.genericType)
                    value = decodeFields(value, `$Gson$Types`.getRawType(type2).newInstance(), type2)
                }
            } catch (e: Exception) {
                Log.e("MessageCodec", "decode, read value of the field exception, field name: $name", e)
                value = null
            }
        }
        if (value != null) {
            val wasAccessible = field.isAccessible
            field.isAccessible = true
            field.set(obj, value)
            field.isAccessible = wasAccessible
        }
    }

    fun encodeField(obj: Any, field: Field, bundle: Bundle) {
        if (Modifier.isTransient(field.modifiers)) {
            return
        }
        val wasAccessible = field.isAccessible
        field.isAccessible = true
        val name = field.name
        val value = field.get(obj)
        encodeValue(name, value, bundle)
        field.isAccessible = wasAccessible
    }

    /**
     * Picks a Bundle writer by runtime type, where the first match wins, and writes nothing for
     * null. String comes before CharSequence, and List comes before Serializable so that lists
     * such as ArrayList take the indexed form decodeList reads. Any other object, except a bare
     * Any, is encoded as a nested Bundle tagged 0.
     */
    fun encodeValue(key: String, obj: Any?, bundle: Bundle) {
        if (obj == null) {
            return
        }
        if (obj is String) {
            bundle.putString(key, obj)
            return
        }
        if (obj is Int) {
            bundle.putInt(key, obj)
            return
        }
        if (obj is Short) {
            bundle.putShort(key, obj)
            return
        }
        if (obj is Long) {
            bundle.putLong(key, obj)
            return
        }
        if (obj is Float) {
            bundle.putFloat(key, obj)
            return
        }
        if (obj is Double) {
            bundle.putDouble(key, obj)
            return
        }
        if (obj is Boolean) {
            bundle.putBoolean(key, obj)
            return
        }
        if (obj is CharSequence) {
            bundle.putCharSequence(key, obj)
            return
        }
        if (obj is IBinder) {
            bundle.putBinder(key, obj)
            return
        }
        if (obj is Parcelable) {
            bundle.putParcelable(key, obj)
            return
        }
        if (obj is ByteArray) {
            bundle.putByteArray(key, obj)
            return
        }
        // Example: listOf("a", null, "b") gives _val_type_ 1, _list_size_ 3, _list_item_0 "a" and
        // _list_item_2 "b"; the null is counted in the size but not written.
        if (obj is List<*>) {
            val data = obj
            val bundle2 = Bundle()
            bundle2.putInt("_val_type_", 1)
            bundle2.putInt("_list_size_", data.size)
            var i = 0
            while (i < data.size) {
                encodeValue("_list_item_$i", data[i], bundle2)
                i++
            }
            bundle.putBundle(key, bundle2)
            return
        }
        if (obj is Serializable) {
            bundle.putSerializable(key, obj)
            return
        }
        if (obj.javaClass == Any::class.java) {
            return
        }

        val encodedObject = Bundle()
        encodeFields(obj, encodedObject)
        encodedObject.putInt("_val_type_", 0)

        bundle.putBundle(key, encodedObject)
    }

    /**
     * Strings and Serializable items are added as read. A nested Bundle must be tagged 0 and
     * becomes a new instance of the list's first type argument; a nested list or any other tag
     * throws InstantiationException. Other items, such as Parcelables, are skipped, so the list
     * can be shorter than _list_size_.
     */
    fun decodeList(type: Type, bundle: Bundle): List<Any?> {
        val size = bundle.getInt("_list_size_")
        val list = ArrayList<Any?>(size)
        for (i in 0 until size) {
            var item: Any? = bundle.get("_list_item_$i")
            // A missing index, such as a null element skipped during encoding, is added as
            // null here.
            if (item != null && !item.javaClass.isPrimitive && item !is String && item !is Serializable) {
                if (item !is Bundle) {
                    continue
                }
                val bundle2 = item
                val _val_type = bundle2.getInt("_val_type_", -1)

                if (_val_type == 1) {
                    throw InstantiationException("Nested List can not be supported")
                }
                if (_val_type != 0) {
                    throw InstantiationException("Unknown type can not be supported")
                }
                val obj = ((type as ParameterizedType).actualTypeArguments[0] as Class<*>).newInstance()
                item = decode(bundle2, obj)
            }
            list.add(item)
        }
        return list
    }
}
