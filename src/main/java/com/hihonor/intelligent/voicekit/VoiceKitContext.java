package com.hihonor.intelligent.voicekit;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * What VoiceKit.init leaves for the wrappers: the application context, the config and the
 * authorised request headers of the last successful auth (empty until then, and again after the
 * cloud rejects the token).
 */
public final class VoiceKitContext {
    private static final VoiceKitContext INSTANCE = new VoiceKitContext();

    private volatile Context context;
    private volatile VoiceKitConfig config = new VoiceKitConfig();
    private volatile Map<String, String> authHeaders = new HashMap<>();

    private VoiceKitContext() {
    }

    public static VoiceKitContext getInstance() {
        return INSTANCE;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    /**
     * What an ability wrapper's init leaves for its calls: the application context (the context
     * itself when it has none) and the config.
     */
    public void initialize(Context context, VoiceKitConfig config) {
        this.context = context.getApplicationContext() == null ? context : context.getApplicationContext();
        if (config != null) {
            this.config = config;
        }
    }

    public VoiceKitConfig getConfig() {
        return config;
    }

    public void setConfig(VoiceKitConfig config) {
        this.config = config;
    }

    public Map<String, String> getAuthHeaders() {
        return new HashMap<>(authHeaders);
    }

    public void setAuthHeaders(Map<String, String> authHeaders) {
        this.authHeaders = authHeaders == null ? new HashMap<>() : new HashMap<>(authHeaders);
    }
}
