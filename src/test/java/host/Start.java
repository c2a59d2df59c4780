package host;

import android.app.Activity;
import android.app.Application;
import android.app.Instrumentation;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.Signature;
import android.content.pm.SigningInfo;
import android.os.Bundle;
import android.os.Looper;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowBinder;
import org.robolectric.shadows.ShadowContentProvider;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowLog;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import stubs.server.CloudStandInServer;
import unnamed.ww0;

import static org.robolectric.Shadows.shadowOf;

/**
 * README "Start": runs the app in Robolectric as its host (the device) would, with the stand-ins
 * from stubs/ running, then delivers what the command line names and prints what comes back; the
 * app's log goes to the console as it is written. Not part of the normal test run (pom.xml excludes
 * it); run it with
 *
 * <pre>mvn -B -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false -Dsurefire.redirect=false \
 *     -Dstart="privacy=agreed account=uid-1 provider:getSceneList key=value ..."</pre>
 *
 * Device state (words before the first delivery): privacy=agreed (MagicHome installed and its privacy
 * agreement stored, as MagicHome leaves them) or privacy=declined (the default: neither);
 * account=UID [token=T] [authCode=C] (the account the Honor ID stand-in reports as signed in; none by
 * default); wait=SECONDS (how long the start-up jobs and each delivery may run, default 5); awarenessLocation=, nfc=,
 * bluetooth=, savedWifi=, alarm=, soundeffect=, launcher=, aiengine=, magichome=, magichomeEnv=, dialog=, cloudFail= (README "Start").
 *
 * Deliveries, each followed by its key=value extras (key:int=, key:long=, key:bool=, key:strings=, key:list=,
 * key:callback=, key:requestcallback= for typed values; BUNDLE/key= into a nested Bundle) and optionally wait=SECONDS:
 * provider:METHOD [authority=A] [arg=ARG] [caller=PACKAGE [signer=other]]; nfc:UID (the NFC service's touch call);
 * broadcast:ACTION [component=CLASS]; activity:CLASS [data=URI]; service:CLASS [action=A]; push:JSON (a push data message);
 * pushtoken:TOKEN (a new push token); magichomeEnv:TYPE (MagicHome switches its server environment); account:UID (sign-in, switch; account: alone signs out); cloud:PATH (GET from the cloud stand-in); fence:KEY|list (the awareness service fires a fence); sdk:METHOD (the client SDK's SceneAbility.METHOD(context)).
 */
@RunWith(RobolectricTestRunner.class)
// Robolectric's own application stands for the device; the app's Application is made below from
// the manifest, attached and started the way ActivityThread does it.
@Config(application = Application.class, shadows = {Start.DeviceA2dp.class, Start.DeviceBluetoothAdapter.class, Start.DeviceContentResolver.class, Start.DeviceWifi.class})
public class Start {
    static final String MAGIC_HOME = "com.hihonor.magichome";
    static final String MAIN_AUTHORITY = "com.hihonor.sceneservice.ligthprovider";
    static final String NFC_AUTHORITY = "com.hihonor.sceneservice.nfcprovider";

    private Context device;
    private long waitMillis = 5000;
    private String scenesFile;
    private String dataDir;
    private String watch;
    private com.hihonor.awareness.client.AwarenessService awareness;
    private String nfc;
    private final List<String> bluetooth = new ArrayList<>();
    private final List<String> savedWifi = new ArrayList<>();
    private long nextAlarmMinutes = -1;
    private String soundEffect;
    private boolean launcher;
    private boolean aiEngine;
    private String magicHomeVersion;
    /** The cloud paths the stand-in answers with a server error (cloudFail=PATH, one word per path). */
    private final List<String> cloudFail = new ArrayList<>();
    /** MagicHome's provider (stand-in LightProvider), with the server environment it answers (magichomeEnv=). */
    private com.hihonor.magichome.LightProvider magicHomeProvider;
    private String magicHomeEnvironment;
    /** The user's answer to the system's permission dialog (grant, deny; none: the dialog stays open). */
    private static String dialog;

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        device = RuntimeEnvironment.getApplication();
        shadowOf(device.getPackageManager()).getInternalMutablePackageInfo(device.getPackageName()).signingInfo =
                signedBy(device.getPackageName());
        // The app is a system app on the device (the awareness service serves only those).
        device.getApplicationInfo().flags |= android.content.pm.ApplicationInfo.FLAG_SYSTEM;
        shadowOf(device.getPackageManager()).getInternalMutablePackageInfo(device.getPackageName()).applicationInfo.flags
                |= android.content.pm.ApplicationInfo.FLAG_SYSTEM;
        List<String> words = split(System.getProperty("start", ""));
        int i = 0;
        String privacy = "declined";
        String awarenessLocation = "granted";
        for (; i < words.size() && !isDelivery(words.get(i)); i++) {
            String[] kv = words.get(i).split("=", 2);
            String value = kv.length > 1 ? kv[1] : "";
            switch (kv[0]) {
                case "privacy": privacy = value; break;
                case "awarenessLocation": awarenessLocation = value; break;
                case "account": System.setProperty(ww0.UID, value); break;
                case "token": System.setProperty(ww0.ACCESS_TOKEN, value); break;
                case "authCode": System.setProperty(ww0.AUTH_CODE, value); break;
                case "wait": waitMillis = Long.parseLong(value) * 1000; break;
                case "udid": com.hihonor.android.os.Build.udid = value; com.huawei.android.os.BuildEx.udid = value; break;
                case "scenes": scenesFile = value; break;
                case "data": dataDir = value; break;
                case "watch": watch = value; break;
                case "nfc": nfc = value; break;
                case "bluetooth": bluetooth.add(value); break;
                case "savedWifi": savedWifi.add(value); break;
                case "alarm": nextAlarmMinutes = Long.parseLong(value); break;
                case "soundeffect": soundEffect = value; break;
                case "launcher": launcher = "installed".equals(value); break;
                case "aiengine": aiEngine = "installed".equals(value); break;
                case "magichome": magicHomeVersion = value; break;
                case "magichomeEnv": magicHomeEnvironment = value; break;
                case "dialog": dialog = value; break;
                case "cloudFail": cloudFail.add(value); break;
                default: throw new IllegalArgumentException("unknown start option " + words.get(i));
            }
        }
        if (dataDir != null) {
            // The app's storage and the device keystore's keys as the last run left them (data=DIR): the device
            // was restarted, its storage kept.
            copyTree(java.nio.file.Paths.get(dataDir, "app"), device.getDataDir().toPath());
            keystore(java.nio.file.Paths.get(dataDir, "keystore.properties"), false);
        }
        if ("agreed".equals(privacy)) {
            agreePrivacy(device);
        }
        // The hosts in res/values name one port: when another process (another run) serves it, this run stops
        // rather than use that process's stand-in (its scenes and sessions are not this run's).
        String portInUse = "cloud stand-in: port " + CloudStandInServer.DEFAULT_PORT + " is already served by another"
                + " process; stop it, or run the start command in a network namespace of its own (README), and start again";
        try (java.net.Socket other = new java.net.Socket("127.0.0.1", CloudStandInServer.DEFAULT_PORT)) {
            System.out.println("== " + portInUse);
            throw new IllegalStateException(portInUse);
        } catch (java.net.ConnectException free) {
            // nothing listens: the port is this run's
        }
        try {
            cloud = CloudStandInServer.start();
        } catch (java.net.BindException e) {
            System.out.println("== " + portInUse);
            throw new IllegalStateException(portInUse, e);
        }
        for (String path : cloudFail) {
            // The cloud fails this call (HTTP 500) for the whole run: POST /stand-in/fail.
            System.out.println("== cloud stand-in: fails " + path + " " + postToCloud("/stand-in/fail", path));
        }
        if (scenesFile != null) {
            // What the user has in the cloud: the file's scenes are put into the stand-in (POST /stand-in/scenes).
            System.out.println("== cloud stand-in: scenes " + postToCloud("/stand-in/scenes",
                    new String(java.nio.file.Files.readAllBytes(java.nio.file.Paths.get(scenesFile)), StandardCharsets.UTF_8)));
        }
        grantInstallPermissions(device);
        // No Honor PowerKit service on this device: binding to it fails, as on a phone without it.
        shadowOf((Application) device).declareActionUnbindable("com.hihonor.android.powerkit.adapter.IPowerKitApi");
        // The device's active network is an internet connection the system validated, as on a phone in use.
        android.net.ConnectivityManager connectivity = device.getSystemService(android.net.ConnectivityManager.class);
        android.net.NetworkCapabilities validated = org.robolectric.shadows.ShadowNetworkCapabilities.newInstance();
        shadowOf(validated).addCapability(android.net.NetworkCapabilities.NET_CAPABILITY_VALIDATED);
        shadowOf(connectivity).setNetworkCapabilities(connectivity.getActiveNetwork(), validated);
        // The Honor Awareness service (stand-in from stubs/) is installed, switched on and answers the app's bind;
        // it holds the location permission unless awarenessLocation=refused.
        PackageInfo awarenessPackage = new PackageInfo();
        awarenessPackage.packageName = "com.hihonor.awareness";
        awarenessPackage.signingInfo = signedBy(device.getPackageName());
        awarenessPackage.setLongVersionCode(701013114L);
        awarenessPackage.requestedPermissions = new String[] {"android.permission.ACCESS_FINE_LOCATION"};
        awarenessPackage.requestedPermissionsFlags = new int[] {"refused".equals(awarenessLocation)
                ? 0 : PackageInfo.REQUESTED_PERMISSION_GRANTED};
        android.provider.Settings.Global.putInt(device.getContentResolver(), "intelliability_enabled", 1);
        shadowOf(device.getPackageManager()).installPackage(awarenessPackage);
        awareness = new com.hihonor.awareness.client.AwarenessService(device);
        shadowOf((Application) device).setComponentNameAndServiceForBindServiceForIntent(
                new Intent("com.hihonor.awareness.connect").setPackage("com.hihonor.awareness"),
                new ComponentName("com.hihonor.awareness", com.hihonor.awareness.client.AwarenessService.class.getName()), awareness);
        // The settings app's voice-settings service (stand-in from stubs/), used through Honor's voice app.
        PackageInfo magicVoice = new PackageInfo();
        magicVoice.packageName = "com.hihonor.magicvoice";
        magicVoice.setLongVersionCode(800000001L);
        shadowOf(device.getPackageManager()).installPackage(magicVoice);
        shadowOf((Application) device).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(com.android.settings.HiVoiceSettingService.ACTION).setPackage(com.android.settings.HiVoiceSettingService.PACKAGE_NAME),
                new ComponentName(com.android.settings.HiVoiceSettingService.PACKAGE_NAME, com.android.settings.HiVoiceSettingService.class.getName()),
                com.android.settings.HiVoiceSettingService.binder(device));
        // Honor's voice engine is installed with its text-to-speech engine service (is_support_honor_tts asks for it);
        // the voice kit's cloud access URL (device property) points at the cloud stand-in.
        ComponentName voiceEngineTts = new ComponentName("com.hihonor.voiceengine", "com.hihonor.voiceengine.TtsService");
        shadowOf(device.getPackageManager()).addServiceIfNotPresent(voiceEngineTts);
        shadowOf(device.getPackageManager()).addIntentFilterForService(voiceEngineTts,
                new android.content.IntentFilter(android.speech.tts.TextToSpeech.Engine.INTENT_ACTION_TTS_SERVICE));
        org.robolectric.shadows.ShadowSystemProperties.override("intelli_cloud_access_url",
                device.getString(com.hihonor.sceneservice.R.string.intelli_cloud_access_url));
        // Its media framework decodes the voice cloud's audio (audio/mpeg) for the voice kit's player.
        DeviceMediaCodec.install();
        if (watch != null) {
            // The iConnect app (stand-in ConnectService) is installed and the watch MAC/MODEL is paired with it.
            PackageInfo iconnect = new PackageInfo();
            iconnect.packageName = com.hihonor.iconnect.ConnectService.PACKAGE_NAME;
            shadowOf(device.getPackageManager()).installPackage(iconnect);
            shadowOf((Application) device).setComponentNameAndServiceForBindService(new ComponentName(
                    com.hihonor.iconnect.ConnectService.PACKAGE_NAME, com.hihonor.iconnect.ConnectService.CLASS_NAME),
                    com.hihonor.iconnect.ConnectService.BINDER);
            String[] w = watch.split("/", 2);
            com.hihonor.iconnect.ConnectService.pairDevice(w[0], w.length > 1 ? w[1] : "");
        }
        if (nfc != null) {
            // An NFC adapter (nfc=on or nfc=off: enabled or not); the NFC service's system-app calls switch it.
            shadowOf(device.getPackageManager()).setSystemFeature(PackageManager.FEATURE_NFC, true);
            org.robolectric.shadows.ShadowNfcAdapter.setNfcHardwareExists(true);
            shadowOf(android.nfc.NfcAdapter.getDefaultAdapter(device)).setEnabled("on".equals(nfc));
        }
        if (!bluetooth.isEmpty()) {
            bluetoothDevices(device, bluetooth);
        }
        for (String network : savedWifi) {
            // savedWifi=SSID/KEY (one word per network): a Wi-Fi network the device has saved, with its pre-shared key,
            // both quoted as the system keeps them.
            String[] part = network.split("/", 2);
            android.net.wifi.WifiConfiguration saved = new android.net.wifi.WifiConfiguration();
            saved.SSID = '"' + part[0] + '"';
            saved.preSharedKey = part.length > 1 ? '"' + part[1] + '"' : null;
            device.getSystemService(android.net.wifi.WifiManager.class).addNetwork(saved);
        }
        if (nextAlarmMinutes >= 0) {
            // The clock app has set an alarm that rings in alarm=MINUTES (AlarmManager.getNextAlarmClock).
            device.getSystemService(android.app.AlarmManager.class).setAlarmClock(new android.app.AlarmManager.AlarmClockInfo(
                    System.currentTimeMillis() + nextAlarmMinutes * 60_000L, null), android.app.PendingIntent.getBroadcast(device, 0,
                    new Intent("com.hihonor.deskclock.ALARM_ALERT").setPackage("com.hihonor.deskclock"), android.app.PendingIntent.FLAG_IMMUTABLE));
            // The clock app holds the permission its close broadcast (broadcast:com.hihonor.deskclock.close) is sent
            // with; here every broadcast is sent from this one process, so the process holds it.
            shadowOf((Application) device).grantPermissions("com.hihonor.deskclock.broadcast.permission");
        }
        if (soundEffect != null) {
            // The audio stack's sound-effect providers (stand-in SwsSupportProvider): soundeffect=sws, dts or sws,dts.
            for (String effect : soundEffect.split(",")) {
                Robolectric.buildContentProvider(com.hihonor.imedia.sws.provider.SwsSupportProvider.class).create(
                        android.net.Uri.parse("sws".equals(effect) ? com.hihonor.sceneservice.client.domain.SceneConstant.SWS_SUPPORT_PROVIDER
                                : com.hihonor.sceneservice.client.domain.SceneConstant.DTS_SUPPORT_PROVIDER).getAuthority());
            }
        }
        if (launcher) {
            // The launcher's settings provider (stand-in LauncherSettingsProvider).
            Robolectric.buildContentProvider(com.hihonor.android.launcher.LauncherSettingsProvider.class)
                    .create("com.hihonor.android.launcher.settings");
        }
        // An activity start that nothing on the device resolves fails (ActivityNotFoundException), as on a device;
        // the system's permission dialog (the permission controller's) resolves.
        shadowOf((Application) device).checkActivities(true);
        String permissionController = device.getPackageManager().getPermissionControllerPackageName();
        addActivity(device, permissionController != null ? permissionController : "com.android.permissioncontroller",
                "com.android.permissioncontroller.permission.ui.GrantPermissionsActivity",
                new android.content.IntentFilter(PackageManager.ACTION_REQUEST_PERMISSIONS));
        // A browser opens http and https links (BROWSABLE).
        android.content.IntentFilter web = new android.content.IntentFilter(Intent.ACTION_VIEW);
        web.addCategory(Intent.CATEGORY_BROWSABLE);
        web.addDataScheme("http");
        web.addDataScheme("https");
        addActivity(device, "com.android.browser", "com.android.browser.BrowserActivity", web);
        if (aiEngine) {
            // The AI plugin engine is installed with its proxy activity.
            addActivity(device, "com.hihonor.aipluginengine", "com.hihonor.aipluginengine.AiEngineProxyActivity",
                    new android.content.IntentFilter("com.hihonor.aipluginengine.AiEngineProxyActivity"));
        }
        if (magicHomeVersion != null) {
            // MagicHome's version name (e.g. 9.1.0.300_Beta for a beta build) [/version code].
            installCaller(MAGIC_HOME, null);
            PackageInfo magicHome = shadowOf(device.getPackageManager()).getInternalMutablePackageInfo(MAGIC_HOME);
            String[] version = magicHomeVersion.split("/", 2);
            magicHome.versionName = version[0];
            if (version.length > 1) {
                magicHome.setLongVersionCode(Long.parseLong(version[1]));
            }
        }
        if (magicHomeEnvironment != null) {
            // MagicHome (installed) and its provider (stand-in LightProvider), answering its server environment.
            installCaller(MAGIC_HOME, null);
            magicHomeProvider = Robolectric.buildContentProvider(com.hihonor.magichome.LightProvider.class)
                    .create("com.hihonor.magichome.lightprovider").get();
            magicHomeProvider.setPrivacyBuildType(Integer.parseInt(magicHomeEnvironment));
        }
        // A phone in use has been up a while before the app's process starts (SystemClock.elapsedRealtime).
        org.robolectric.shadows.ShadowSystemClock.advanceBy(java.time.Duration.ofHours(1));
        System.out.println("== start: privacy=" + privacy + " account=" + System.getProperty(ww0.UID, ""));
        boot(device);
        run(waitMillis);
        while (i < words.size()) {
            String what = words.get(i++);
            Bundle extras = new Bundle();
            Map<String, String> options = new java.util.HashMap<>();
            for (; i < words.size() && !isDelivery(words.get(i)); i++) {
                putExtra(extras, options, words.get(i));
            }
            System.out.println("== deliver " + what + " " + extras);
            Object result;
            try {
                result = deliver(what, extras, options);
            } catch (Exception e) {
                // What the caller gets is the exception (a binder passes it back); the device goes on.
                result = "threw " + e;
            }
            System.out.println("== result " + result);
            run(options.containsKey("wait") ? Long.parseLong(options.get("wait")) * 1000 : waitMillis);
        }
        if (dataDir != null) {
            copyTree(device.getDataDir().toPath(), java.nio.file.Paths.get(dataDir, "app"));
            keystore(java.nio.file.Paths.get(dataDir, "keystore.properties"), true);
            System.out.println("== app storage kept in " + dataDir);
        }
        System.out.println("== end");
    }

    /** Copies a folder's files into another (replacing those of the same name); a missing folder copies nothing. */
    static void copyTree(java.nio.file.Path from, java.nio.file.Path to) throws java.io.IOException {
        if (!java.nio.file.Files.isDirectory(from)) {
            return;
        }
        try (java.util.stream.Stream<java.nio.file.Path> files = java.nio.file.Files.walk(from)) {
            for (java.nio.file.Path file : (Iterable<java.nio.file.Path>) files::iterator) {
                java.nio.file.Path target = to.resolve(from.relativize(file).toString());
                if (java.nio.file.Files.isDirectory(file)) {
                    java.nio.file.Files.createDirectories(target);
                } else {
                    java.nio.file.Files.copy(file, target, java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                }
            }
        }
    }

    /** Saves the AndroidKeyStore's keys into the file, or puts the file's keys back into it. */
    static void keystore(java.nio.file.Path file, boolean save) throws Exception {
        java.security.KeyStore store = java.security.KeyStore.getInstance("AndroidKeyStore");
        store.load(null);
        java.util.Properties keys = new java.util.Properties();
        if (save) {
            for (String alias : java.util.Collections.list(store.aliases())) {
                keys.setProperty(alias, java.util.Base64.getEncoder().encodeToString(store.getKey(alias, null).getEncoded()));
            }
            try (java.io.OutputStream out = java.nio.file.Files.newOutputStream(file)) {
                keys.store(out, "AndroidKeyStore keys kept by host.Start");
            }
        } else if (java.nio.file.Files.exists(file)) {
            try (java.io.InputStream in = java.nio.file.Files.newInputStream(file)) {
                keys.load(in);
            }
            for (String alias : keys.stringPropertyNames()) {
                store.setKeyEntry(alias, new javax.crypto.spec.SecretKeySpec(
                        java.util.Base64.getDecoder().decode(keys.getProperty(alias)), "AES"), null, null);
            }
        }
    }

    /** A request to the cloud stand-in's admin surface; returns its answer. */
    static String postToCloud(String path, String body) throws java.io.IOException {
        java.net.HttpURLConnection http = (java.net.HttpURLConnection)
                new java.net.URL("http://127.0.0.1:" + CloudStandInServer.DEFAULT_PORT + path).openConnection();
        http.setRequestMethod("POST");
        http.setDoOutput(true);
        http.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        try (java.io.InputStream in = http.getResponseCode() < 400 ? http.getInputStream() : http.getErrorStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    /**
     * The manifest's install-time permissions are granted, as the package installer grants them; runtime
     * (dangerous) ones stay for the user to grant.
     */
    static final java.util.Set<String> RUNTIME_PERMISSIONS = new java.util.HashSet<>(java.util.Arrays.asList(
            // The platform's dangerous (runtime) permissions that the manifest asks for: the user grants them.
            "android.permission.POST_NOTIFICATIONS", "android.permission.ACCESS_FINE_LOCATION",
            "android.permission.ACCESS_COARSE_LOCATION", "android.permission.ACCESS_BACKGROUND_LOCATION",
            "android.permission.BLUETOOTH_CONNECT", "android.permission.NEARBY_WIFI_DEVICES",
            "android.permission.READ_PHONE_STATE", "android.permission.READ_CALENDAR", "android.permission.RECORD_AUDIO",
            "android.permission.READ_EXTERNAL_STORAGE", "android.permission.READ_MEDIA_AUDIO", "android.permission.READ_MEDIA_VIDEO"));

    static void grantInstallPermissions(Context device) throws Exception {
        org.w3c.dom.NodeList uses = javax.xml.parsers.DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new java.io.File("src/main/AndroidManifest.xml")).getElementsByTagName("uses-permission");
        for (int k = 0; k < uses.getLength(); k++) {
            String name = ((org.w3c.dom.Element) uses.item(k)).getAttribute("android:name");
            // one asked for only up to an older SDK (android:maxSdkVersion) is not asked for here
            String maxSdk = ((org.w3c.dom.Element) uses.item(k)).getAttribute("android:maxSdkVersion");
            if (!RUNTIME_PERMISSIONS.contains(name) && (maxSdk.isEmpty() || Integer.parseInt(maxSdk) >= android.os.Build.VERSION.SDK_INT)) {
                shadowOf((Application) device).grantPermissions(name);
            }
        }
    }

    /** The state MagicHome leaves once the user agreed to its privacy statement: installed, agreement stored. */
    static void agreePrivacy(Context device) {
        PackageInfo magicHome = new PackageInfo();
        magicHome.packageName = MAGIC_HOME;
        magicHome.versionName = "1.0";
        magicHome.signingInfo = signedBy(device.getPackageName());
        shadowOf(device.getPackageManager()).installPackage(magicHome);
        // its activity for its magichome:// links
        android.content.IntentFilter view = new android.content.IntentFilter(Intent.ACTION_VIEW);
        view.addDataScheme("magichome");
        addActivity(device, MAGIC_HOME, MAGIC_HOME + ".LinkActivity", view);
        SharedPreferences preferences =
                device.getSharedPreferences(device.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        preferences.edit().putInt("magichome_privacy", 1).commit();
    }

    /** Another app's activity, opened by what the filter names (and CATEGORY_DEFAULT, which startActivity adds). */
    static void addActivity(Context device, String pkg, String name, android.content.IntentFilter filter) {
        ComponentName activity = new ComponentName(pkg, name);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(device.getPackageManager()).addActivityIfNotPresent(activity);
        shadowOf(device.getPackageManager()).addIntentFilterForActivity(activity, filter);
    }

    /**
     * Starts the app's process as ActivityThread does: the manifest's Application class is made and
     * attached to the context, the manifest's providers are installed, then Application.onCreate runs.
     */
    static void boot(Context device) throws Exception {
        PackageManager pm = device.getPackageManager();
        Instrumentation instrumentation = InstrumentationRegistry.getInstrumentation();
        Application app = instrumentation.newApplication(Start.class.getClassLoader(), manifestApplication(), device);
        PackageInfo pkg = pm.getPackageInfo(device.getPackageName(), PackageManager.GET_PROVIDERS);
        if (pkg.providers != null) {
            for (ProviderInfo provider : pkg.providers) {
                Class<? extends ContentProvider> type;
                try {
                    type = Class.forName(provider.name).asSubclass(ContentProvider.class);
                } catch (ClassNotFoundException e) {
                    System.out.println("== provider " + provider.name + " is not built (src/pending): not installed");
                    continue;
                }
                Robolectric.buildContentProvider(type).create(provider);
            }
        }
        instrumentation.callApplicationOnCreate(app);
    }

    /**
     * The manifest's application class (Robolectric's own configuration names android.app.Application
     * here, so the host reads the app's manifest itself).
     */
    static String manifestApplication() throws Exception {
        org.w3c.dom.Document manifest = javax.xml.parsers.DocumentBuilderFactory.newInstance().newDocumentBuilder()
                .parse(new java.io.File("src/main/AndroidManifest.xml"));
        String pkg = manifest.getDocumentElement().getAttribute("package");
        String name = ((org.w3c.dom.Element) manifest.getElementsByTagName("application").item(0))
                .getAttribute("android:name");
        return name.startsWith(".") ? pkg + name : name;
    }

    /** Lets the app's work run: background threads go on, and the main looper is run meanwhile. */
    static void run(long millis) throws InterruptedException {
        long end = System.currentTimeMillis() + millis;
        do {
            // The device's clock (SystemClock) goes on with the real time.
            long before = System.currentTimeMillis();
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(System.currentTimeMillis() - before));
            // The device's text-to-speech engine starts when the app makes one and speaks what it is given.
            android.speech.tts.TextToSpeech tts = org.robolectric.shadows.ShadowTextToSpeech.getLastTextToSpeechInstance();
            if (tts != null && tts != ttsStarted) {
                ttsStarted = tts;
                shadowOf(tts).getOnInitListener().onInit(android.speech.tts.TextToSpeech.SUCCESS);
            }
            startServicesAndJobs();
            answerActivities();
            // The push service delivers what the cloud stand-in sent (an invokeScene push after a run by hand).
            for (List<com.google.gson.JsonElement> sent = cloud.records("pushes"); cloudPushes < sent.size(); cloudPushes++) {
                System.out.println("== push from the cloud: " + sent.get(cloudPushes));
                push("push", sent.get(cloudPushes).toString());
            }
            if (tts != null && shadowOf(tts).getLastSpokenText() != null) {
                System.out.println("== text-to-speech spoke: " + shadowOf(tts).getLastSpokenText());
                shadowOf(tts).clearLastSpokenText();
                if (shadowOf(tts).getUtteranceProgressListener() != null) {
                    shadowOf(tts).getUtteranceProgressListener().onDone("start");
                }
            }
        } while (System.currentTimeMillis() < end);
    }

    private static android.speech.tts.TextToSpeech ttsStarted;
    private static CloudStandInServer cloud;
    private static int cloudPushes;
    private static final Map<String, org.robolectric.android.controller.ServiceController<?>> services = new java.util.HashMap<>();
    /** The last start id each started service got (startService), for its stopSelf(startId). */
    private static final Map<String, Integer> startIds = new java.util.HashMap<>();
    private static final Map<Integer, android.app.job.JobParameters> runningJobs = new java.util.HashMap<>();
    private static final Map<Integer, Long> jobsSeen = new java.util.HashMap<>();
    private static final List<org.robolectric.android.controller.ActivityController<?>> activities = new ArrayList<>();
    private static final java.util.Set<Object> dialogsShown = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<>());

    /**
     * As the system does: a service the app started (startService, startForegroundService) is created unless it
     * runs already, and its onStartCommand runs (destroyStoppedServices ends it); a job the app scheduled starts
     * (onStartJob) when its minimum latency has passed, ends when it calls jobFinished (or is stopped, onStopJob,
     * when the app cancels it).
     */
    static void startServicesAndJobs() {
        Application device = RuntimeEnvironment.getApplication();
        destroyStoppedServices();
        for (Intent started; (started = shadowOf(device).getNextStartedService()) != null; ) {
            String name = started.getComponent() != null ? started.getComponent().getClassName() : null;
            try {
                if (name == null || !device.getPackageName().equals(started.getComponent().getPackageName())) {
                    continue;
                }
                org.robolectric.android.controller.ServiceController<?> service = services.get(name);
                if (service == null) {
                    service = Robolectric.buildService(Class.forName(name).asSubclass(android.app.Service.class), started).create();
                    services.put(name, service);
                }
                service.withIntent(started).startCommand(0, startIds.merge(name, 1, Integer::sum));
                System.out.println("== service started: " + name);
                destroyStoppedServices();
            } catch (Throwable e) {
                System.out.println("== service " + name + " threw " + e);
            }
        }
        android.app.job.JobScheduler scheduler = device.getSystemService(android.app.job.JobScheduler.class);
        java.util.Set<Integer> pending = new java.util.HashSet<>();
        for (android.app.job.JobInfo job : scheduler.getAllPendingJobs()) {
            pending.add(job.getId());
            jobsSeen.putIfAbsent(job.getId(), android.os.SystemClock.elapsedRealtime());
            if (runningJobs.containsKey(job.getId())
                    || android.os.SystemClock.elapsedRealtime() - jobsSeen.get(job.getId()) < job.getMinLatencyMillis()) {
                continue;
            }
            try {
                org.robolectric.android.controller.ServiceController<? extends android.app.Service> controller = Robolectric.buildService(
                        Class.forName(job.getService().getClassName()).asSubclass(android.app.job.JobService.class)).create();
                android.app.job.JobParameters parameters = new android.app.job.JobParameters(null, null, job.getId(), job.getExtras(),
                        job.getTransientExtras(), job.getClipData(), job.getClipGrantFlags(), false, job.isExpedited(), false, null, null, null);
                services.put("job:" + job.getId(), controller);
                runningJobs.put(job.getId(), parameters);
                boolean goesOn = ((android.app.job.JobService) controller.get()).onStartJob(parameters);
                System.out.println("== job " + job.getId() + " started: " + job.getService().getClassName() + ", running on=" + goesOn);
                if (!goesOn) {
                    endJob(job.getId(), scheduler);
                }
            } catch (Throwable e) {
                System.out.println("== job " + job.getId() + " threw " + e);
                scheduler.cancel(job.getId());
            }
        }
        for (Integer id : new ArrayList<>(runningJobs.keySet())) {
            android.app.job.JobService job = (android.app.job.JobService) services.get("job:" + id).get();
            if (!pending.contains(id)) {
                job.onStopJob(runningJobs.get(id));
                endJob(id, scheduler);
            } else if (shadowOf(job).getIsJobFinished()) {
                endJob(id, scheduler);
            }
        }
    }

    /**
     * As the system does: a started service that has stopped itself (stopSelf, at any time, or stopSelf(startId) of
     * its last start) is destroyed then; its next start creates it anew.
     */
    static void destroyStoppedServices() {
        for (String name : new ArrayList<>(startIds.keySet())) {
            org.robolectric.shadows.ShadowService service = shadowOf(services.get(name).get());
            int last = startIds.get(name);
            if (service.isStoppedBySelf() && (service.getStopSelfId() == 0 && service.getStopSelfResultId() == 0
                    || service.getStopSelfId() == last || service.getStopSelfResultId() == last)) {
                startIds.remove(name);
                services.remove(name).destroy();
                System.out.println("== service stopped itself: " + name);
            }
        }
    }

    static void endJob(int id, android.app.job.JobScheduler scheduler) {
        scheduler.cancel(id);
        runningJobs.remove(id);
        jobsSeen.remove(id);
        services.remove("job:" + id).destroy();
        System.out.println("== job " + id + " ended");
    }

    /**
     * As the system does: an activity of the app that the app starts is launched; a permission dialog an activity
     * opens is answered as dialog= says (grant or deny: onRequestPermissionsResult); a finishing activity is destroyed.
     */
    static void answerActivities() {
        Application device = RuntimeEnvironment.getApplication();
        for (Intent next; (next = shadowOf(device).getNextStartedActivity()) != null; ) {
            if (next.getComponent() == null || !device.getPackageName().equals(next.getComponent().getPackageName())) {
                if (!PackageManager.ACTION_REQUEST_PERMISSIONS.equals(next.getAction())) {
                    System.out.println("== activity of another app started: " + next + (next.getData() != null ? " data=" + next.getData() : ""));
                }
                continue;
            }
            try {
                activities.add(Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup());
                System.out.println("== activity started: " + next);
            } catch (Throwable e) {
                System.out.println("== activity " + next + " threw " + e);
            }
        }
        for (org.robolectric.android.controller.ActivityController<?> controller : new ArrayList<>(activities)) {
            Activity activity = controller.get();
            org.robolectric.shadows.ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
            if (request != null && !activity.isFinishing() && dialogsShown.add(request)) {
                System.out.println("== permission dialog: " + java.util.Arrays.toString(request.requestedPermissions) + ", answered " + (dialog != null ? dialog : "not (no dialog=): it stays open"));
                if (dialog != null) {
                    int[] results = new int[request.requestedPermissions.length];
                    java.util.Arrays.fill(results, "grant".equals(dialog) ? PackageManager.PERMISSION_GRANTED : PackageManager.PERMISSION_DENIED);
                    if ("grant".equals(dialog)) {
                        shadowOf(device).grantPermissions(request.requestedPermissions);
                    }
                    activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, results);
                }
            }
            if (activity.isFinishing()) {
                activities.remove(controller);
                controller.pause().stop().destroy();
                System.out.println("== activity finished: " + activity.getClass().getName());
            }
        }
    }

    /** One case per kind of delivery: other parts add theirs here. */
    Object deliver(String what, Bundle extras, Map<String, String> options) throws Exception {
        String kind = what.substring(0, what.indexOf(':'));
        String target = what.substring(what.indexOf(':') + 1);
        switch (kind) {
            case "provider":
                if (options.containsKey("caller")) {
                    installCaller(options.get("caller"), options.get("signer"));
                }
                return call(options.getOrDefault("authority", MAIN_AUTHORITY), target, options.get("arg"), extras,
                        options.get("caller"));
            case "nfc": {
                // The NFC service (or the caller= given) touches: the NFC provider checks only the calling package.
                extras.putString("uid", target);
                ShadowContentProvider nfc = Shadow.extract(ShadowContentResolver.getProvider(android.net.Uri.parse("content://" + NFC_AUTHORITY)));
                nfc.setCallingPackage(options.getOrDefault("caller", "com.android.nfc"));
                try {
                    return onBinderThread(() -> device.getContentResolver().call(NFC_AUTHORITY, "notifyNfcTouch", null, extras));
                } finally {
                    nfc.setCallingPackage(null);
                }
            }
            case "broadcast": {
                Intent intent = new Intent(target).setPackage(device.getPackageName()).putExtras(extras);
                if (options.containsKey("component")) {
                    intent.setComponent(new ComponentName(device.getPackageName(), options.get("component")));
                }
                if (options.containsKey("data")) {
                    intent.setData(android.net.Uri.parse(options.get("data")));
                }
                device.sendBroadcast(intent);
                return "sent " + intent;
            }
            case "activity": {
                Intent intent = new Intent().setClassName(device.getPackageName(), target).putExtras(extras);
                if (options.containsKey("data")) {
                    intent.setAction(Intent.ACTION_VIEW).setData(android.net.Uri.parse(options.get("data")));
                }
                org.robolectric.android.controller.ActivityController<? extends Activity> controller =
                        Robolectric.buildActivity(Class.forName(target).asSubclass(Activity.class), intent).setup();
                activities.add(controller);
                // what it starts, the device starts (answerActivities)
                return "finishing=" + controller.get().isFinishing();
            }
            case "service": {
                // A start of one of the app's services (e.g. the scene notification's stop button), action= given.
                Intent intent = new Intent(options.get("action")).setClassName(device.getPackageName(), target).putExtras(extras);
                android.app.Service service = Robolectric.buildService(Class.forName(target).asSubclass(android.app.Service.class), intent)
                        .create().startCommand(0, 1).get();
                return "started " + intent + ", stopped itself=" + shadowOf(service).isStoppedBySelf();
            }
            case "fence":
                // The awareness service fires a registered fence (its state: the extras); fence:list names them.
                return (target.equals("list") ? "" : "fired=" + awareness.fire(target, extras) + ", ")
                        + "registered " + awareness.getFenceKeys();
            case "cloud": {
                // What the cloud stand-in keeps, read from its admin surface (e.g. cloud:/stand-in/records/executions).
                java.net.HttpURLConnection http = (java.net.HttpURLConnection)
                        new java.net.URL("http://127.0.0.1:" + CloudStandInServer.DEFAULT_PORT + target).openConnection();
                try (java.io.InputStream in = http.getResponseCode() < 400 ? http.getInputStream() : http.getErrorStream()) {
                    return http.getResponseCode() + " " + new String(in.readAllBytes(), StandardCharsets.UTF_8);
                }
            }
            case "sdk":
                // The client SDK as another app calls it: SceneAbility.TARGET(context).
                return onBinderThread(() -> com.hihonor.sceneservice.client.ability.SceneAbility.class.getMethod(target, Context.class)
                        .invoke(null, device));
            case "account": {
                // The Honor ID app: the signed-in account becomes TARGET (account: alone signs out; another account
                // is a switch: the one signed in is removed first) with the extras' token=, authCode=. It tells the
                // apps as the ID app does: by its broadcasts and by the awareness service's user-account fence.
                if (!System.getProperty(ww0.UID, "").isEmpty()) {
                    System.setProperty(ww0.UID, "");
                    accountChanged(false);
                }
                if (!target.isEmpty()) {
                    System.setProperty(ww0.UID, target);
                    System.setProperty(ww0.ACCESS_TOKEN, extras.getString("token", ""));
                    System.setProperty(ww0.AUTH_CODE, extras.getString("authCode", ""));
                    accountChanged(true);
                }
                return "signed in: " + System.getProperty(ww0.UID, "");
            }
            case "magichomeEnv":
                // MagicHome switches its server environment: its provider answers TYPE from now on.
                magicHomeProvider.setPrivacyBuildType(Integer.parseInt(target));
                return "MagicHome's server environment: " + target;
            case "push":
            case "pushtoken":
                return push(kind, target);
            default:
                throw new IllegalArgumentException("unknown delivery " + what);
        }
    }

    /**
     * The push service stand-in starts the app's HonorMessageService with a data message (push:JSON, or what the
     * cloud sent) or a new token (pushtoken:TOKEN).
     */
    static String push(String kind, String target) {
        Context device = RuntimeEnvironment.getApplication();
        Intent intent = new Intent(com.hihonor.push.sdk.HonorMessageService.ACTION).setPackage(device.getPackageName());
        if (kind.equals("push")) {
            intent.putExtra(com.hihonor.push.sdk.HonorMessageService.EXTRA_MSG_ID, System.currentTimeMillis());
            intent.putExtra(com.hihonor.push.sdk.HonorMessageService.EXTRA_MSG_CONTENT, target);
        } else {
            intent.putExtra(com.hihonor.push.sdk.HonorMessageService.EXTRA_TOKEN, target);
        }
        Robolectric.buildService(com.hihonor.sceneservice.business.trigger.push.PushMessageService.class, intent)
                .create().startCommand(0, 1);
        return "delivered " + intent;
    }

    /** A certificate: the app's own (Honor's own apps, MagicHome among them, carry the same) or another signer's. */
    static SigningInfo signedBy(String signer) {
        SigningInfo signingInfo = Shadow.newInstanceOf(SigningInfo.class);
        shadowOf(signingInfo).setSignatures(new Signature[] {new Signature(signer.getBytes(StandardCharsets.UTF_8))});
        return signingInfo;
    }

    /** A calling package not yet on the device is installed, signed like the app unless signer=other. */
    void installCaller(String caller, String signer) {
        try {
            device.getPackageManager().getPackageInfo(caller, 0);
        } catch (PackageManager.NameNotFoundException e) {
            PackageInfo info = new PackageInfo();
            info.packageName = caller;
            info.signingInfo = signedBy("other".equals(signer) ? caller : device.getPackageName());
            shadowOf(device.getPackageManager()).installPackage(info);
        }
    }

    /** A call into the app's provider, made by the calling package given (or by the app itself). */
    Bundle call(String authority, String method, String arg, Bundle extras, String caller) throws Exception {
        if (caller != null) {
            int uid = 10000 + Math.abs(caller.hashCode() % 9000);
            shadowOf(device.getPackageManager()).setPackagesForUid(uid, caller);
            ShadowBinder.setCallingUid(uid);
        }
        // The provider is called in-process here, so the calling package it sees is set on it as the binder would.
        ContentProvider provider = ShadowContentResolver.getProvider(android.net.Uri.parse("content://" + authority));
        if (provider != null) {
            ((ShadowContentProvider) Shadow.extract(provider)).setCallingPackage(caller != null ? caller : device.getPackageName());
        }
        try {
            // As on the device, the provider answers on a binder thread, not on the main thread; it is
            // called directly (the resolver's in-process transport would check the app's own package
            // against the caller's uid).
            return onBinderThread(() -> provider != null ? provider.call(authority, method, arg, extras)
                    : device.getContentResolver().call(authority, method, arg, extras));
        } finally {
            ShadowBinder.setCallingUid(android.os.Process.myUid());
            if (provider != null) {
                ((ShadowContentProvider) Shadow.extract(provider)).setCallingPackage(null);
            }
        }
    }

    /** A call from another app: it runs on a binder thread of the app, while the app's main thread goes on. */
    static <T> T onBinderThread(java.util.concurrent.Callable<T> call) throws Exception {
        java.util.concurrent.FutureTask<T> binderCall = new java.util.concurrent.FutureTask<>(call);
        new Thread(binderCall, "binder").start();
        while (!binderCall.isDone()) {
            run(50);  // the app's main thread goes on meanwhile
        }
        try {
            return binderCall.get();
        } catch (java.util.concurrent.ExecutionException e) {
            throw e.getCause() instanceof Exception ? (Exception) e.getCause() : e;
        }
    }

    /** The Honor ID app's news of a sign-in or sign-out: its broadcast, and the user-account fence if registered. */
    void accountChanged(boolean signedIn) {
        device.sendBroadcast(new Intent(signedIn ? "com.hihonor.id.loginSuccess.anonymous" : "com.hihonor.id.ACTION_REMOVE_ACCOUNT"));
        if (awareness.getFenceKeys().contains("sceneservice_userchange")) {
            Bundle state = new Bundle();
            state.putBoolean("isLogin", signedIn);
            awareness.fire("sceneservice_userchange", state);
        }
    }

    /**
     * bluetooth=MAC/NAME[/bonded|/connected[/LEVELS]] (one word per device): the device is bonded, and connected; LEVELS is
     * its own battery level, or the levels its parts report (left,right,case; a + after one: charging) through the
     * vendor's HwBluetoothDeviceEx. The device's A2DP service is there (DeviceA2dp).
     */
    static void bluetoothDevices(Context device, List<String> words) {
        android.bluetooth.BluetoothAdapter adapter = device.getSystemService(android.bluetooth.BluetoothManager.class).getAdapter();
        android.bluetooth.BluetoothA2dp a2dp = Shadow.newInstanceOf(android.bluetooth.BluetoothA2dp.class);
        java.util.Set<android.bluetooth.BluetoothDevice> bonded = new java.util.HashSet<>();
        for (String word : words) {
            String[] part = word.split("/");
            android.bluetooth.BluetoothDevice remote = adapter.getRemoteDevice(part[0]);
            shadowOf(remote).setName(part.length > 1 ? part[1] : "");
            shadowOf(remote).setBondState(android.bluetooth.BluetoothDevice.BOND_BONDED);
            // an audio device (headset) by its class
            shadowOf(remote).setBluetoothClass(org.robolectric.util.ReflectionHelpers.callConstructor(android.bluetooth.BluetoothClass.class,
                    org.robolectric.util.ReflectionHelpers.ClassParameter.from(int.class, 0x240404)));
            bonded.add(remote);
            if (part.length > 2 && "connected".equals(part[2])) {
                shadowOf(remote).setConnected(true);
                shadowOf(a2dp).addDevice(remote, android.bluetooth.BluetoothProfile.STATE_CONNECTED);
                shadowOf(adapter).setProfileConnectionState(android.bluetooth.BluetoothProfile.A2DP, android.bluetooth.BluetoothProfile.STATE_CONNECTED);
            }
            String[] levels = part.length > 3 ? part[3].split(",") : new String[0];
            if (levels.length == 1) {
                shadowOf(remote).setBatteryLevel(Integer.parseInt(levels[0]));
            } else if (levels.length > 1) {
                int[] values = new int[levels.length];
                boolean[] charging = new boolean[levels.length];
                for (int k = 0; k < levels.length; k++) {
                    charging[k] = levels[k].endsWith("+");
                    values[k] = Integer.parseInt(levels[k].replace("+", ""));
                }
                hihonor.android.bluetooth.HwBluetoothDeviceEx.report(part[0], values, charging);
            }
        }
        shadowOf(adapter).setEnabled(true);
        shadowOf(adapter).setBondedDevices(bonded);
        shadowOf(adapter).setProfileProxy(android.bluetooth.BluetoothProfile.A2DP, a2dp);
    }

    /**
     * The device's Bluetooth A2DP service: a connect request connects the bonded device, and the system broadcasts
     * ACTION_ACL_CONNECTED for it (Robolectric's own A2DP shadow keeps the connection states).
     */
    @org.robolectric.annotation.Implements(android.bluetooth.BluetoothA2dp.class)
    public static class DeviceA2dp extends org.robolectric.shadows.ShadowBluetoothA2dp {
        @org.robolectric.annotation.Implementation
        protected boolean connect(android.bluetooth.BluetoothDevice remote) {
            addDevice(remote, android.bluetooth.BluetoothProfile.STATE_CONNECTED);
            shadowOf(remote).setConnected(true);
            System.out.println("== bluetooth: A2DP connected " + remote.getAddress());
            RuntimeEnvironment.getApplication().sendBroadcast(new Intent(android.bluetooth.BluetoothDevice.ACTION_ACL_CONNECTED)
                    .putExtra(android.bluetooth.BluetoothDevice.EXTRA_DEVICE, remote));
            return true;
        }
    }

    /**
     * The device's Bluetooth adapter: an app that closes its A2DP proxy gets the service again at its next
     * getProfileProxy, as on a device (Robolectric's adapter forgets the profile once its proxy is closed).
     */
    @org.robolectric.annotation.Implements(android.bluetooth.BluetoothAdapter.class)
    public static class DeviceBluetoothAdapter extends org.robolectric.shadows.ShadowBluetoothAdapter {
        @org.robolectric.annotation.Implementation
        @Override
        protected void closeProfileProxy(int profile, android.bluetooth.BluetoothProfile proxy) {
        }
    }

    /**
     * The framework's ContentResolver: an update of an authority that no installed provider serves fails with
     * "Unknown URL" (e.g. set_audio_type of a sound effect whose provider is not installed), as on a device.
     */
    @org.robolectric.annotation.Implements(android.content.ContentResolver.class)
    public static class DeviceContentResolver extends ShadowContentResolver {
        @org.robolectric.annotation.Implementation
        @Override
        protected int update(android.net.Uri uri, android.content.ContentValues values, String where, String[] selectionArgs) {
            if (getProvider(uri) == null) {
                throw new IllegalArgumentException("Unknown URL " + uri);
            }
            return super.update(uri, values, where, selectionArgs);
        }
    }

    /**
     * The framework's Wi-Fi service: the saved networks with their keys (getPrivilegedConfiguredNetworks) go only to an
     * app that holds READ_WIFI_CREDENTIAL and NEARBY_WIFI_DEVICES; another gets a SecurityException, as on a device.
     */
    @org.robolectric.annotation.Implements(android.net.wifi.WifiManager.class)
    public static class DeviceWifi extends org.robolectric.shadows.ShadowWifiManager {
        @org.robolectric.annotation.Implementation
        @Override
        protected List<android.net.wifi.WifiConfiguration> getPrivilegedConfiguredNetworks() {
            for (String permission : new String[] {"android.permission.READ_WIFI_CREDENTIAL", "android.permission.NEARBY_WIFI_DEVICES"}) {
                if (RuntimeEnvironment.getApplication().checkSelfPermission(permission) != PackageManager.PERMISSION_GRANTED) {
                    throw new SecurityException("The app has no " + permission + " permission");
                }
            }
            return super.getPrivilegedConfiguredNetworks();
        }
    }

    /** A delivery is KIND:TARGET; everything else is a key=value word. */
    static boolean isDelivery(String word) {
        return !word.contains("=") && word.contains(":");
    }

    static void putExtra(Bundle extras, Map<String, String> options, String word) {
        String[] kv = word.split("=", 2);
        String key = kv[0];
        String value = kv.length > 1 ? kv[1] : "";
        if (key.contains("/")) {
            // BUNDLE/KEY=VALUE: the extra goes into the nested Bundle BUNDLE (e.g. permission_bundle/waitPermissionBundle:requestcallback=)
            String outer = key.substring(0, key.indexOf('/'));
            if (extras.getBundle(outer) == null) {
                extras.putBundle(outer, new Bundle());
            }
            putExtra(extras.getBundle(outer), options, word.substring(outer.length() + 1));
        } else if (key.endsWith(":requestcallback")) {
            // A caller's permission-request callback (binder): prints the permissions it is told were not granted.
            extras.putBinder(key.substring(0, key.length() - 16), new com.hihonor.sceneservice.client.entity.IPermissionRequestCallBack.Stub() {
                @Override
                public void onPermissionsRequested(String[] denied) {
                    System.out.println("== permission request callback: " + java.util.Arrays.toString(denied));
                }
            });
        } else if (key.endsWith(":int")) {
            extras.putInt(key.substring(0, key.length() - 4), Integer.parseInt(value));
        } else if (key.endsWith(":long")) {
            extras.putLong(key.substring(0, key.length() - 5), Long.parseLong(value));
        } else if (key.endsWith(":bool")) {
            extras.putBoolean(key.substring(0, key.length() - 5), Boolean.parseBoolean(value));
        } else if (key.endsWith(":strings")) {
            extras.putStringArray(key.substring(0, key.length() - 8), value.split(","));
        } else if (key.endsWith(":list")) {
            extras.putStringArrayList(key.substring(0, key.length() - 5), new ArrayList<>(java.util.Arrays.asList(value.split(","))));
        } else if (key.endsWith(":callback")) {
            // A caller's permission callback (binder), as the client SDK passes it: prints what it is told.
            extras.putBinder(key.substring(0, key.length() - 9), new com.hihonor.sceneservice.client.entity.IPermissionCallBack.Stub() {
                @Override
                public void onPermissionResult(boolean granted, String[] denied) {
                    System.out.println("== permission callback: granted=" + granted + " " + java.util.Arrays.toString(denied));
                }
            });
        } else if (key.equals("authority") || key.equals("arg") || key.equals("caller") || key.equals("signer") || key.equals("component")
                || key.equals("data") || key.equals("action") || key.equals("wait")) {
            options.put(key, value);
        } else {
            extras.putString(key, value);
        }
    }

    /** Splits on spaces, keeping 'quoted parts' together. */
    static List<String> split(String line) {
        List<String> words = new ArrayList<>();
        StringBuilder word = new StringBuilder();
        boolean quoted = false;
        for (char c : line.toCharArray()) {
            if (c == '\'') {
                quoted = !quoted;
            } else if (c == ' ' && !quoted) {
                if (word.length() > 0) {
                    words.add(word.toString());
                    word.setLength(0);
                }
            } else {
                word.append(c);
            }
        }
        if (word.length() > 0) {
            words.add(word.toString());
        }
        return words;
    }
}
