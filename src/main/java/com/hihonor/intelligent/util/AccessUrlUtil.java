/*
 * Keeps a process-wide access URL and app context in static fields. BASE_URL is read once, when
 * the class initializes, from "config.properties" in assets, using the context from
 * EnvironmentUtil rather than the one passed to setAppContext. getAccessUrl prefers a URL given to
 * setAccessUrl and falls back to BASE_URL.
 */
package com.hihonor.intelligent.util;

import android.content.Context;

import com.hihonor.intellianalytics.utils.EnvironmentUtil;
import com.hihonor.intelligent.logger.Logger;
import com.hihonor.intelligent.logger.LoggerFactoryImpl;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class AccessUrlUtil {
    private static final Logger LOG = LoggerFactoryImpl.getLogger(AccessUrlUtil.class);

    /**
     * Fixed at class load; if EnvironmentUtil has no context yet, this is "" for the life of the
     * process.
     */
    private static final String BASE_URL = readProperties("base_url");

    private static Context appContext;

    /**
     * Null means no override; passing null to setAccessUrl brings back BASE_URL.
     */
    private static String accessUrl = null;

    private AccessUrlUtil() {

    }

    /**
     * Get access URL.
     *
     * @return accessUrl.
     */
    public static String getAccessUrl() {
        return accessUrl != null ? accessUrl : BASE_URL;
    }

    /**
     * Get app context.
     *
     * @return appContext.
     */
    public static Context getAppContext() {
        return appContext;
    }

    public static void setAccessUrl(String url) {
        accessUrl = url;
    }

    /**
     * Set app context.
     *
     * @param context the context to set.
     */
    public static void setAppContext(Context context) {
        appContext = context;
    }

    /**
     * Read properties.
     *
     * @param propName propName.
     * @return prop value.
     */
    private static String readProperties(String propName) {
        LOG.info("readProperties");
        if (propName == null) {
            LOG.error("read properties error, the prop name is null");
            return "";
        }
        Context context = EnvironmentUtil.getAppContext();
        if (context == null) {
            LOG.error("read properties error, context is null");
            return "";
        }

        Properties prop = new Properties();
        // The stream is closed by try-with-resources; on IOException prop stays empty.
        try (InputStream is = context.getAssets().open("config.properties")) {
            prop.load(is);
        } catch (IOException e) {
            LOG.error("prop load error, " + e.getMessage());
        }
        // Null when the key is not in the file or the file could not be read.
        return prop.getProperty(propName);
    }
}
