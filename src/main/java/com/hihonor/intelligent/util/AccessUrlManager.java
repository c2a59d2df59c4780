/*
 * Resolves one access URL for the process and caches it, trying three sources in turn: a system
 * property, a JSON file "urlConfig.txt" in the app's files directory, then a properties file in
 * assets. The holder class builds the single instance, and getAccessUrl and initAccessUrl are
 * synchronized on it, so a lookup and the cache fill happen together. Only a non-empty result is
 * reused; an empty or null result leaves the cache unset, so the next call runs the full lookup
 * again.
 */
package com.hihonor.intelligent.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.hihonor.intelligent.voicekit.VoiceKitContext;

import java.io.File;
import java.io.IOException;
import java.util.Optional;
import java.util.Properties;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * AccessUrl manager class
 */
public class AccessUrlManager {
    /**
     * Key read from domain.properties in the last fallback step.
     */
    private static final String AI_OPEN_CONFIG = "open_ai_url";

    private static final String LOG_TAG = "AccessUrlManager";

    /**
     * System property checked before any file.
     */
    private static final String PROP_ACCESS_URL_KEY = "intelli_cloud_access_url";

    // assets file holding the default url
    private static final String URL_CONFIG_FILE = "domain.properties";

    /**
     * Cached URL; empty or null means it has not been resolved yet.
     */
    private String accessUrl = "";

    private AccessUrlManager() {
    }

    /**
     * get AccessUrl Manager Instance
     *
     * @return AccessUrl Manager Instance
     */
    public static AccessUrlManager getInstance() {
        return AccessUrlManagerHolder.instance;
    }

    /**
     * Returns the "openAiGateway" value from the JSON file, or "" when the directory, file or key
     * is missing or unreadable.
     */
    private String getAccessUrlFromConfigFile() {
        String analyticsAccessUrl = "";
        try {
            Context context = VoiceKitContext.getInstance().getContext();
            File filesCache = context.getFilesDir();

            if (filesCache == null) {
                LogUtil.warning(LOG_TAG, "filesDir is null");
                return "";
            }
            // An empty Optional leaves the result as "".
            Optional<String> fileContent = FileUtils.readUrlConfigFile(
                    filesCache.getCanonicalPath() + File.separator + "urlConfig.txt");
            if (fileContent.isPresent()) {
                JSONObject root = new JSONObject(fileContent.get());
                // getString throws JSONException when the key is absent, which ends in the catch
                // below and returns "".
                analyticsAccessUrl = root.getString("openAiGateway");
            }
        } catch (IOException | JSONException exception) {
            LogUtil.warning(LOG_TAG, "get url from urlConfig exception:" + exception.getMessage());
        }
        return analyticsAccessUrl;
    }

    /**
     * Each step runs only when the one before produced an empty value, so a set system property
     * hides both files.
     */
    private synchronized void initAccessUrl() {
        // check system prop first
        accessUrl = SystemPropertiesUtils.getProp(PROP_ACCESS_URL_KEY, "");
        if (!TextUtils.isEmpty(accessUrl)) {
            LogUtil.info(LOG_TAG, "get url from system prop: " + accessUrl);
            return;
        }

        accessUrl = getAccessUrlFromConfigFile();
        if (!TextUtils.isEmpty(accessUrl)) {
            LogUtil.info(LOG_TAG, "get url from urlConfig:" + accessUrl);
            return;
        }

        AssetManager assetManager = VoiceKitContext.getInstance().getContext().getAssets();
        Properties properties = FileUtils.loadAssetsProperties(assetManager, URL_CONFIG_FILE);
        // When loading fails, accessUrl keeps the "" from the file step.
        if (properties == null) {
            LogUtil.warning(LOG_TAG, "get properties fail:" + accessUrl);
        } else {
            // Yields null when the key is missing from the properties.
            accessUrl = properties.getProperty(AI_OPEN_CONFIG);
            LogUtil.info(LOG_TAG, "set url open url:" + StringUtil.getSecureString(accessUrl));
        }
    }

    /**
     * get AccessUrl
     *
     * @return AccessUrl
     */
    public synchronized String getAccessUrl() {
        if (!TextUtils.isEmpty(accessUrl)) {
            return accessUrl;
        } else {
            // Called on every request until some source gives a non-empty URL.
            initAccessUrl();
            return accessUrl;
        }
    }

    /**
     * ACCESS URLManager Holder
     */
    public static class AccessUrlManagerHolder {
        private static AccessUrlManager instance = new AccessUrlManager();

        private AccessUrlManagerHolder() {
        }
    }
}
