// Stand-in for the Honor settings app's voice-settings service (package com.android.settings, action
// "com.hihonor.settings.hivoicesettingservice"), which is served nowhere: the device side of the binder
// "com.hihonor.hivoice.ISettingsService" (1 registerCallback, 2 unregisterCallback, 3 openSettings).
// openSettings reads the NLU result in the intent's "recognition_result" (target + action/percentValue)
// and applies it to the device: airplane mode (Settings.Global airplane_mode_on + broadcast), location
// (LocationManager), Wi-Fi, NFC, the Wi-Fi hotspot (the system's WIFI_AP_STATE_CHANGED broadcast),
// screen brightness (Settings.System screen_brightness) and eye protection (Settings.System
// eyes_protection_mode); each registered callback ("com.hihonor.hivoice.ISettingsServiceCallback",
// code 1) then gets a Bundle whose "settings_result" says what was done or why not.
package com.android.settings;

import android.app.Service;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.location.LocationManager;
import android.net.wifi.WifiManager;
import android.nfc.NfcAdapter;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.Process;
import android.os.RemoteException;
import android.provider.Settings;

import org.json.JSONObject;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class HiVoiceSettingService extends Service {
    public static final String PACKAGE_NAME = "com.android.settings";
    public static final String ACTION = "com.hihonor.settings.hivoicesettingservice";
    private static final String DESCRIPTOR = "com.hihonor.hivoice.ISettingsService";
    private static final String CALLBACK_DESCRIPTOR = "com.hihonor.hivoice.ISettingsServiceCallback";

    /** The Wi-Fi hotspot state the settings app last set (a WifiManager.WIFI_AP_STATE_* value). */
    public static volatile int wifiApState = WifiManager.WIFI_AP_STATE_DISABLED;

    private static final List<IBinder> CALLBACKS = new CopyOnWriteArrayList<>();

    /** The binder the service hands out, bound to the device context given here. */
    public static Binder binder(Context context) {
        Context device = context.getApplicationContext();
        return new Binder() {
            @Override
            protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
                if (code == INTERFACE_TRANSACTION) {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                data.enforceInterface(DESCRIPTOR);
                switch (code) {
                    case 1:
                        CALLBACKS.add(data.readStrongBinder());
                        break;
                    case 2:
                        CALLBACKS.remove(data.readStrongBinder());
                        break;
                    case 3:
                        Intent intent = data.readInt() != 0 ? Intent.CREATOR.createFromParcel(data) : null;
                        answer(apply(device, intent));
                        break;
                    default:
                        return super.onTransact(code, data, reply, flags);
                }
                reply.writeNoException();
                return true;
            }
        };
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder(this);
    }

    private static String apply(Context device, Intent intent) {
        if (intent == null || !"settings".equals(intent.getStringExtra("recognition_domain"))) {
            return "fail: not a settings request";
        }
        JSONObject slots;
        try {
            slots = new JSONObject(intent.getStringExtra("recognition_result")).getJSONObject("nlpResults")
                    .getJSONArray("actionList").getJSONObject(0).getJSONObject("slots");
        } catch (Exception e) {
            return "fail: " + e.getMessage();
        }
        String target = slots.optString("target");
        boolean on = "on".equals(slots.optString("action"));
        ContentResolver resolver = device.getContentResolver();
        switch (target) {
            case "AirMode":
                Settings.Global.putInt(resolver, Settings.Global.AIRPLANE_MODE_ON, on ? 1 : 0);
                device.sendBroadcast(new Intent(Intent.ACTION_AIRPLANE_MODE_CHANGED).putExtra("state", on));
                break;
            case "Location":
                device.getSystemService(LocationManager.class).setLocationEnabledForUser(on, Process.myUserHandle());
                break;
            case "Wifi":
                device.getSystemService(WifiManager.class).setWifiEnabled(on);
                break;
            case "Nfc":
                NfcAdapter nfc = NfcAdapter.getDefaultAdapter(device);
                if (nfc == null || !(on ? nfc.enable() : nfc.disable())) {
                    return "fail: nfc";
                }
                break;
            case "WifiAp":
                wifiApState = on ? WifiManager.WIFI_AP_STATE_ENABLED : WifiManager.WIFI_AP_STATE_DISABLED;
                device.sendStickyBroadcast(new Intent(WifiManager.WIFI_AP_STATE_CHANGED_ACTION).putExtra("wifi_state", wifiApState));
                break;
            case "EyeComfort":
                Settings.System.putInt(resolver, "eyes_protection_mode", on ? 1 : 0);
                break;
            case "BrightnessChange":
                int percent;
                try {
                    percent = Integer.parseInt(slots.optString("percentValue"));
                } catch (NumberFormatException e) {
                    return "fail: brightness " + slots.optString("value");
                }
                if (percent < 0 || percent > 100) {
                    return "fail: brightness " + percent;
                }
                Settings.System.putInt(resolver, Settings.System.SCREEN_BRIGHTNESS, Math.round(percent * 255 / 100f));
                break;
            default:
                return "fail: unknown target " + target;
        }
        return "success: " + target + " " + slots.optString("action") + " " + slots.optString("percentValue");
    }

    private static void answer(String result) {
        Bundle bundle = new Bundle();
        bundle.putString("settings_result", result);
        for (IBinder callback : CALLBACKS) {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInterfaceToken(CALLBACK_DESCRIPTOR);
                data.writeInt(1);
                bundle.writeToParcel(data, 0);
                callback.transact(1, data, reply, 0);
                reply.readException();
            } catch (RemoteException | RuntimeException e) {
                CALLBACKS.remove(callback);
            } finally {
                reply.recycle();
                data.recycle();
            }
        }
    }
}
