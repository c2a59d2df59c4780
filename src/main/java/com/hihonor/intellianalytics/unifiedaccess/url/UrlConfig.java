/*
 * Gson model of the bundled URL config. It holds region groups, each with an id and a set of
 * region codes, and a map from keys to addresses. getUrlByLocale reads the device region from a
 * system property, upper-cases it, finds the first group that contains it and returns the address
 * stored under that group's id plus the requested suffix. It returns an empty string at every step
 * that fails.
 */
package com.hihonor.intellianalytics.unifiedaccess.url;

import android.text.TextUtils;

import com.hihonor.intellianalytics.utils.log.RunLog;
import com.hihonor.intellianalytics.utils.properties.SystemPropertiesUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import com.google.gson.annotations.SerializedName;
import unnamed.TextUtils2;
import unnamed.StringBuilders;

/**
 * the url config
 *
 */
@SuppressWarnings({"java:S1133", "java:S6548"})
public class UrlConfig {
    private static final String EMPTY_STRING = "";

    private static final String LOG_TAG = "UrlConfig";

    // Order matters: when a region code appears in several groups, the first group wins.
    @SerializedName("countryOrAreaGroups")
    private List<CountryInfo> countryOrAreaGroups = new ArrayList<>();

    // Keys are a group id followed by an optional suffix, such as "_openAI" or "_dp".
    @SerializedName("serviceUrl")
    private Map<String, String> serviceUrl = new HashMap<>();

    /**
     * 根据地区码获取网络地址
     *
     * @param tailKey url尾缀
     * @return 网络地址
     */
    public String getUrlByLocale(String tailKey) {
        if (countryOrAreaGroups == null || countryOrAreaGroups.isEmpty()) {
            RunLog.e(LOG_TAG, "countryOrAreaGroups is empty from assets");
            return EMPTY_STRING;
        }

        final String countryCode = getProductLocale();
        if (TextUtils.isEmpty(countryCode)) {
            RunLog.e(LOG_TAG, "countryCode should not be empty");
            return EMPTY_STRING;
        }
        // Upper-casing with a fixed English locale makes the result independent of the device
        // language. For example, "cn" becomes "CN", so group codes only match if they are written
        // in upper case.
        String formattedCode = countryCode.toUpperCase(Locale.ENGLISH);
        Optional<CountryInfo> urlConfigOptional = countryOrAreaGroups.stream()
            .filter(urlConfig -> urlConfig.getCountriesOrAreas().contains(formattedCode))
            .findFirst();

        if (serviceUrl == null || serviceUrl.isEmpty() || !urlConfigOptional.isPresent()) {
            RunLog.e(LOG_TAG, TextUtils2.concat("serviceUrl map is empty or no country: ", countryCode));
            return EMPTY_STRING;
        }
        RunLog.i(LOG_TAG, new StringBuilder("id of country code: ").append(countryCode).append(" is: ")
            .append(urlConfigOptional.get().getId()).toString());
        // A missing key gives an empty string. For example, group id "G1" with suffix "_voice"
        // looks up "G1_voice".
        String targetUrl = serviceUrl.get(urlConfigOptional.get().getId() + tailKey);
        return targetUrl != null ? targetUrl : EMPTY_STRING;
    }

    private String getProductLocale() {
        return SystemPropertiesUtils.getProp("ro.product.locale.region", EMPTY_STRING);
    }

    /**
     * 地区信息
     */
    public static class CountryInfo {
        @SerializedName("countriesOrAreas")
        private Set<String> countriesOrAreas;

        @SerializedName("id")
        private String id;

        private CountryInfo() {
        }

        /**
         * Returns an empty set instead of null, so the stream filter never fails on a group with
         * no codes.
         */
        public Set<String> getCountriesOrAreas() {
            return countriesOrAreas != null && !countriesOrAreas.isEmpty()
                ? countriesOrAreas
                : new HashSet<>();
        }

        /**
         * A missing id becomes an empty string, so the lookup key is then just the suffix.
         */
        public String getId() {
            return id == null ? EMPTY_STRING : id;
        }
    }
}
