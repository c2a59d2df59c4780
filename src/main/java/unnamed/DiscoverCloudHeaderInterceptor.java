/*
 * Adds a fixed set of headers to every outgoing OkHttp request before passing it down the chain.
 * Values come from the incoming authorization and uid headers, package versions, Build fields, a
 * nonce and timestamp, and a device id kept in PreferenceStore. Scene support flags, OS versions
 * and attestation ids are added too. The device id and the gps and nfc flags live in static
 * fields, so each is worked out once per process and then shared by all instances.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import com.hihonor.sceneservice.client.entity.SupportSceneInfo;
import com.hihonor.sceneservice.client.infrastructure.SceneMapper;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.Base64;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Pattern;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class DiscoverCloudHeaderInterceptor implements Interceptor {
	/**
	 * Also the lock guarding cachedDeviceId, shared by every instance.
	 */
	public static final HeaderUtils helper;
	/**
	 * These three caches are null until first computed; once set they are never reset here.
	 */
	public static volatile Boolean gpsSupported;
	public static volatile Boolean nfcSupported;
	public static volatile String cachedDeviceId;
	public final Context context;

	public DiscoverCloudHeaderInterceptor(Context context) {
		this.context = context;
	}

	@Override
	public final Response intercept(Interceptor.Chain chain) throws IOException {
		Request request = chain.request();
		Headers headers = request.headers();

		HashMap extraHeaders = new HashMap();
		String authorization = headers.get("authorization");
		if (authorization == null)
			authorization = "";

		// A request without authorization is still sent with an access-token header, whose value
		// is empty.
		String accessToken = authorization;
		String uid = headers.get("uid");
		if (uid == null)
			uid = "";

		String userId = uid;
		HeaderUtils headerUtils = helper;

		// The uid is Base64 of its UTF-8 bytes: "abc" becomes "YWJj", and a missing uid gives an
		// empty value.
		extraHeaders.put("x-user-id", headerUtils.encodeUserId(userId));

		extraHeaders.put("x-app-id", "YOUR_APP_ID");

		PackageVersionUtil utils = PackageVersionUtil.instance;

		String versionName = utils.getVersionName(context, "com.hihonor.magichome");
		if (versionName == null)
			versionName = "";
		extraHeaders.put("x-app-version-name", versionName);

		extraHeaders.put("x-app-version-code", String.valueOf(utils.getVersionCode(context, "com.hihonor.magichome")));

		String model = Build.MODEL;

		extraHeaders.put("x-model", sanitizeHeaderValue(model));

		String brand = Build.BRAND;

		extraHeaders.put("x-brand", sanitizeHeaderValue(brand));

		extraHeaders.put("x-request-nonce", headerUtils.generateRequestNonce());

		extraHeaders.put("x-timestamp", String.valueOf(System.currentTimeMillis()));

		extraHeaders.put("access-token", accessToken);

		String deviceId;
		// On first use the id is read from the "my_uuid" preference; if it is absent,
		// "sceneservice-" plus a lower-case random UUID is created and saved, so the same id is
		// sent across restarts.
		synchronized (helper) {
			if (cachedDeviceId == null) {
				PreferenceStore store = PreferenceStore.INSTANCE;
				String uuid = store.getString("my_uuid", null);

				if (uuid == null) {
					uuid = UUID.randomUUID().toString();

					// Locale.ROOT keeps the lower-casing independent of the device locale.
					Locale locale = Locale.ROOT;
					String uuid2 = uuid.toLowerCase(locale);
					uuid = "sceneservice-" + uuid2;

					store.putString("my_uuid", uuid);
				}

				if (uuid == null)
					uuid = "";

				cachedDeviceId = uuid;

			}

			deviceId = cachedDeviceId;
			if (deviceId == null)
				deviceId = "";

		}

		extraHeaders.put("keyId", deviceId);
		extraHeaders.put("Connection", "close");
		extraHeaders.put("x-country", "CN");
		extraHeaders.put("x-language", "zh");
		extraHeaders.put("x-os-type", "android");

		extraHeaders.put("x-device-type", "phone");

		String manufacturer = Build.MANUFACTURER;

		extraHeaders.put("x-manufacturer", sanitizeHeaderValue(manufacturer));

		// Stays 0 when the awareness package is not installed or the lookup throws for any reason.
		long version = 0;

		try {
			version = context.getPackageManager().getPackageInfo("com.hihonor.awareness", PackageManager.GET_META_DATA).getLongVersionCode();
		} catch (Throwable e) {
			// awareness service missing: report version 0
		}

		extraHeaders.put("x-awareness-version-num", String.valueOf(version));

		String gpsFlag;
		synchronized (this) {
			// A missing or empty support event list stores false, which is cached like a real
			// answer and not retried; "1" is sent only when the events contain "gps".
			if (gpsSupported == null) {
				SupportSceneInfo info = SceneMapper.extractSupportSceneInfo((new SceneBundleBuilder()).build(null));
				Boolean supported;
				if (info != null) {
					Collection supportEvents = info.getSupportEvents();
					if (supportEvents != null && !supportEvents.isEmpty()) {
						supported = info.getSupportEvents().contains("gps");
					} else {
						SceneLog.logWarn("DiscoverCloudHeaderInterceptor", "getSupportSceneInfo: support scene info is null");
						supported = Boolean.FALSE;
					}
				} else {
					SceneLog.logWarn("DiscoverCloudHeaderInterceptor", "getSupportSceneInfo: support scene info is null");
					supported = Boolean.FALSE;
				}
				gpsSupported = supported;
			}

			gpsFlag = KotlinIntrinsics.areEqual(gpsSupported, Boolean.TRUE) ? "1" : "0";
		}

		extraHeaders.put("x-gps-support", gpsFlag);

		String nfcFlag;
		synchronized (this) {
			// Worked out the same way as the gps flag, but from the "NfcTouch" event.
			if (nfcSupported == null) {
				SupportSceneInfo info = SceneMapper.extractSupportSceneInfo((new SceneBundleBuilder()).build(null));
				Boolean supported;
				if (info != null) {
					Collection supportEvents = info.getSupportEvents();
					if (supportEvents != null && !supportEvents.isEmpty()) {
						supported = info.getSupportEvents().contains("NfcTouch");
					} else {
						SceneLog.logWarn("DiscoverCloudHeaderInterceptor", "getSupportSceneInfo: support scene info is null");
						supported = Boolean.FALSE;
					}
				} else {
					SceneLog.logWarn("DiscoverCloudHeaderInterceptor", "getSupportSceneInfo: support scene info is null");
					supported = Boolean.FALSE;
				}
				nfcSupported = supported;
			}

			nfcFlag = KotlinIntrinsics.areEqual(nfcSupported, Boolean.TRUE) ? "1" : "0";
		}

		extraHeaders.put("x-nfc-support", nfcFlag);

		extraHeaders.put("x-MagicOs-version", String.valueOf(MagicOsUtils.getVersion()));

		extraHeaders.put("x-Android-version", String.valueOf(Build.VERSION.SDK_INT));

		AttestationHelper attestationHelper = AttestationHelper.INSTANCE;

		extraHeaders.put("x-unique-device-id", attestationHelper.uniqueDeviceId());

		String oaid = attestationHelper.getOaid(context);
		if (oaid == null)
			oaid = "";

		extraHeaders.put("x-oaid", oaid);

		extraHeaders.put("x-pkg-name", context.getPackageName());

		Request.Builder newRequestBuilder = request.newBuilder();

		// HashMap iteration gives no fixed header order. Because addHeader appends, any header of
		// the same name already on the request is kept beside the new one.
		Iterator<Map.Entry> iter = extraHeaders.entrySet().iterator();

		while (iter.hasNext()) {
			Map.Entry entry = iter.next();
			newRequestBuilder.addHeader((String) entry.getKey(), (String) entry.getValue());
		}

		Request newRequest = newRequestBuilder.build();
		// Only header names are logged, not their values.
		SceneLog.logVerbose(
			"DiscoverCloudHeaderInterceptor", (new StringBuilder()).append("all headers = ").append(extraHeaders.keySet()).toString()
		);
		return chain.proceed(newRequest);
	}

	// Strips characters outside printable ASCII, then tabs.
	public final String sanitizeHeaderValue(String input) {
		// Empty input returns at once, without compiling either pattern.
		if (input.length() != 0) {
			// Matches are removed outright, and a space also falls outside "!" to "~", so "HONOR
			// X9" becomes "HONORX9".
			Pattern compile = Pattern.compile("[^!-~]");

			Pattern pattern = compile;

			String replacement = "";

			String nativeReplacement = replacement;
			input = pattern.matcher(input).replaceAll(nativeReplacement);
			pattern = Pattern.compile("\\t");

			replacement = "";

			nativeReplacement = replacement;
			return pattern.matcher(input).replaceAll(nativeReplacement);
		} else {
			return "";
		}
	}

	static {
		helper = new HeaderUtils();
	}

	/**
	 * Holds no state: encodeUserId and generateRequestNonce depend only on their input, the clock
	 * and a random source.
	 */
	public static final class HeaderUtils {
		public final String encodeUserId(String userId) {
			Base64.Encoder encoder = Base64.getEncoder();
			Charset charset = StandardCharsets.UTF_8;

			byte[] encode = userId.getBytes(charset);

			String encodeToString = encoder.encodeToString(encode);

			return encodeToString;
		}

		// "APP" + hex timestamp, padded with random digits to 32 characters.
		public final String generateRequestNonce() {
			// With an 11-digit hex millisecond timestamp the prefix is 14 characters, which leaves
			// room for 18 random decimal digits.
			StringBuilder builder = (new StringBuilder()).append("APP");

			String timestamp = Long.toHexString(System.currentTimeMillis());

			StringBuilder randStr = builder.append(timestamp);

			SecureRandom random;
			try {
				// Falls back to the default SecureRandom when the platform names no strong
				// algorithm.
				random = SecureRandom.getInstanceStrong();

			} catch (NoSuchAlgorithmException e) {
				random = new SecureRandom();
			}

			int repeatCount = 32 - randStr.length();
			// A prefix that is already 32 characters or longer is returned without padding or
			// truncation.
			if (repeatCount <= 0)
				return randStr.toString();

			int index = 0;

			do {
				randStr.append(random.nextInt(10));
			} while (++index < repeatCount);

			String result = randStr.toString();

			return result;
		}
	}
}
