// Stand-in for the Honor Awareness client SDK's FenceBuilder: builds the fence descriptions the app
// registers with the awareness service (type name + parameter bundle).
package com.hihonor.awareness.client;

import android.os.Bundle;

import com.hihonor.awareness.client.serviceInterface.AwarenessFence;

public final class FenceBuilder {
    private FenceBuilder() {
    }

    /** Fires when one of the broadcast actions is received. */
    public static final class BroadcastReceivedFence {
        public static AwarenessFence f(String key, String[] actions) {
            Bundle bundle = new Bundle();
            bundle.putStringArray("actions", actions);
            return new AwarenessFence(key, "BroadcastReceivedFence", bundle);
        }
    }

    /** Fires at a time (ms since the epoch): f once a day at that time, g once at that moment. */
    public static final class TimeFence {
        public static AwarenessFence f(String key, long time) {
            Bundle bundle = new Bundle();
            bundle.putLong("time", time);
            bundle.putBoolean("repeat", true);
            return new AwarenessFence(key, "TimeFence", bundle);
        }

        public static AwarenessFence g(String key, long time) {
            Bundle bundle = new Bundle();
            bundle.putLong("time", time);
            bundle.putBoolean("repeat", false);
            return new AwarenessFence(key, "TimeFence", bundle);
        }
    }

    /** Fires when the system setting behind the uri changes. */
    public static final class SysSettingFence {
        public static AwarenessFence f(String key, String uri) {
            Bundle bundle = new Bundle();
            bundle.putString("uri", uri);
            return new AwarenessFence(key, "SysSettingFence", bundle);
        }
    }

    /** Fires when a Bluetooth device (by id, address or name) connects or disconnects. */
    public static final class BlueToothConnectFence {
        public static AwarenessFence f(String key, String[] deviceIds, String address, String name) {
            return build(key, deviceIds, address, name, "connectStateChange");
        }

        public static AwarenessFence connected(String key, String[] deviceIds, String address, String name) {
            return build(key, deviceIds, address, name, "connected");
        }

        public static AwarenessFence disconnected(String key, String[] deviceIds, String address, String name) {
            return build(key, deviceIds, address, name, "disconnected");
        }

        private static AwarenessFence build(String key, String[] deviceIds, String address, String name, String action) {
            Bundle bundle = new Bundle();
            bundle.putStringArray("deviceIdList", deviceIds);
            bundle.putString("address", address);
            bundle.putString("name", name);
            bundle.putString("action", action);
            return new AwarenessFence(key, "BlueToothConnectFence", bundle);
        }
    }

    /** Fires when one of the packages comes to the foreground (f) or leaves it (g). */
    public static final class AppLifeCycleFence {
        public static AwarenessFence f(String key, String[] packageNames) {
            Bundle bundle = new Bundle();
            bundle.putStringArray("packageList", packageNames);
            bundle.putString("action", "open");
            return new AwarenessFence(key, "AppLifeCycleFence", bundle);
        }

        public static AwarenessFence g(String key, String[] packageNames) {
            Bundle bundle = new Bundle();
            bundle.putStringArray("packageList", packageNames);
            bundle.putString("action", "exit");
            return new AwarenessFence(key, "AppLifeCycleFence", bundle);
        }
    }
}
