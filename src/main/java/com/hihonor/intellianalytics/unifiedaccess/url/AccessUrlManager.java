/*
 * Fills the gateway addresses of the single AccessUrlManager from the first source that provides
 * them. The sources are tried in order: a system property that sets every gateway to the same
 * address, then a JSON file in the app's files directory that names each gateway, then a bundled
 * config looked up by device region. The bundled text is parsed by Gson into UrlConfig, whose
 * region lookup returns each address by key suffix. initAccessUrl is synchronized, and it returns
 * at once if the business address is already set.
 */
package com.hihonor.intellianalytics.unifiedaccess.url;

import android.text.TextUtils;

import com.hihonor.intellianalytics.utils.EnvironmentUtil;
import com.hihonor.intellianalytics.utils.log.RunLog;
import com.hihonor.intellianalytics.utils.properties.SystemPropertiesUtils;
import com.hihonor.intellianalytics.utils.tools.FileManager;
import com.hihonor.intellianalytics.utils.tools.GsonUtils;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Optional;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

/**
 * 管理URL,包括业务域名、开放能力域名、声纹域名、数据平台域名和办公域名。 优先使用系统属性，其次读取本地域名配置文件，最后加载assets中的网络配置文件。
 *
 */
@SuppressWarnings({"java:S1133", "java:S112"})
@NBSInstrumented
public class AccessUrlManager extends AbstractUrlManager {
    /**
     * 启用测试域名关键码
     */
    private static final String PROP_ACCESS_URL_KEY = "intelli_cloud_access_url";

    /**
     * 中国大区
     */
    private static final String CHINA_ZONE = "DR1";

    private static final String LOG_TAG = "AccessUrlManager";

    /**
     * 默认带openai后缀为开放能力域名
     */
    private static final String TAIL_OPEN_AI = "_openAI";

    /**
     * 默认带voice后缀为声纹数据集上传
     */
    private static final String TAIL_VOICE = "_voice";

    /**
     * 默认带dp后缀为数据平台域名
     */
    private static final String TAIL_DATA_PLATFORM = "_dp";

    private static final String TAIL_OFFICE = "_office";

    // 文件名称
    private static final String FILE_NAME_OF_URL_CONFIG = "intelli_cloud_url_conf.json";

    // 本地域名模拟配置文件
    private static final String URLCONFIG_TXT = "urlConfig.txt";

    // The data-platform address is kept here and returned by getDataPlatformUrl, because the base
    // class has no field for it.
    private String dataPlatformAccessUrl = "";

    // The instance is created when this holder class is first initialized, which happens through
    // getInstance, so there is one instance without any explicit locking.
    public static class AccessUrlManagerHolder {
        private static AccessUrlManager instance = new AccessUrlManager();

        private AccessUrlManagerHolder() {
        }
    }

    private AccessUrlManager() {
    }

    /**
     * 获取AccessUrlManager唯一实例
     *
     * @return 唯一实例
     */
    public static AccessUrlManager getInstance() {
        return AccessUrlManagerHolder.instance;
    }

    // Joins the lines without newlines, so the JSON must not rely on line breaks. A read error is
    // logged, and whatever was read before it is still parsed.
    private void handle(InputStream inputStream) throws IOException {
        StringBuilder builder = new StringBuilder();
        try (BufferedReader bufferedReader = new BufferedReader(
            new InputStreamReader(inputStream, StandardCharsets.UTF_8))) {
            String line;
            while ((line = bufferedReader.readLine()) != null) {
                builder.append(line);
            }
        } catch (IOException e) {
            RunLog.e(LOG_TAG, "readFile IOException:", e);
        }

        parseUrlConfig(builder.toString());
    }

    private void parseUrlConfig(String builder) {
        UrlConfig urlConfig = null;
        try {
            Gson gson = GsonUtils.createInstanceByDefault();
            urlConfig = !(gson instanceof Gson) ? gson.fromJson(builder, UrlConfig.class)
                : NBSGsonInstrumentation.fromJson(gson, builder, UrlConfig.class);
        } catch (JsonSyntaxException e) {
            RunLog.e(LOG_TAG, "init url config bean JsonSyntaxException", e);
        }

        // When parsing fails or gives null, every field keeps its previous value.
        if (urlConfig == null) {
            RunLog.e(LOG_TAG, "urlConfig is null after parse json");
            return;
        }

        // One region entry supplies every address, and each field uses its own key suffix. For
        // example, with region id "A1" the open address comes from key "A1_openAI" and the
        // business address from key "A1".
        this.accessUrl = urlConfig.getUrlByLocale("");
        this.openAccessUrl = urlConfig.getUrlByLocale(TAIL_OPEN_AI);
        this.voiceUrl = urlConfig.getUrlByLocale(TAIL_VOICE);
        this.dataPlatformAccessUrl = urlConfig.getUrlByLocale(TAIL_DATA_PLATFORM);
        this.officeUrl = urlConfig.getUrlByLocale(TAIL_OFFICE);
    }

    /**
     * 获取当前大区
     *
     * @return 大区列表中的大区
     */
    public String getArea() {
        // Always returns the China zone constant, whatever the device region is.
        return CHINA_ZONE;
    }

    /**
     * 获取数据平台域名
     *
     * @return 返回数据平台域名
     */
    @Override
    public String getDataPlatformUrl() {
        return this.dataPlatformAccessUrl;
    }

    /**
     * initAccessUrl
     *
     * <p>优先使用system property 如果有则直接使用 如果没有 再 read 读取本地业务域名配置文件</p>
     */
    @Override
    public synchronized void initAccessUrl() {
        // Once the business address is set, later calls do nothing, even if other addresses are
        // still empty.
        if (!TextUtils.isEmpty(accessUrl)) {
            return;
        }
        accessUrl = SystemPropertiesUtils.getProp(PROP_ACCESS_URL_KEY, "");
        if (!TextUtils.isEmpty(accessUrl)) {
            // The single property value is used for every gateway, including the data platform.
            openAccessUrl = accessUrl;
            dataPlatformAccessUrl = accessUrl;
            voiceUrl = accessUrl;
            officeUrl = accessUrl;
            RunLog.i(LOG_TAG, "get url from system prop: " + accessUrl);
            return;
        }
        // Step 2: urlConfig.txt in the files dir must have all five gateway keys. A missing key
        // or malformed content falls through to the bundled config below.
        FileManager fileManager = new FileManager(EnvironmentUtil.getAppContext());
        try {
            String path = EnvironmentUtil.getAppContext().getFilesDir().getCanonicalPath()
                + File.separator + URLCONFIG_TXT;
            Optional<String> contents = fileManager.readUrlConfigFile(path);
            if (contents.isPresent()) {
                try {
                    JSONObject jsonObject = new JSONObject(contents.get());
                    // getString throws when a key is missing. Fields assigned before that point
                    // keep their values from the file, and only the business address is cleared.
                    this.dataPlatformAccessUrl = jsonObject
                        .getString("dataPlatformGateway");
                    this.accessUrl = jsonObject.getString("businessGateway");
                    this.openAccessUrl = jsonObject.getString("openAiGateway");
                    this.voiceUrl = jsonObject.getString("voiceGateway");
                    this.officeUrl = jsonObject.getString("officeGateway");
                    RunLog.d(LOG_TAG, "success readUrlConfigFile");
                    return;
                } catch (JSONException e) {
                    RunLog.e(LOG_TAG, "readUrlConfigFile JSONException ", e);
                    // Clearing the business address lets the bundled config below fill it, and
                    // lets a later call retry if it stays empty.
                    this.accessUrl = "";
                }
            }
            // The bundled config is handed to handle, which parses it and sets the fields.
            fileManager.read(FILE_NAME_OF_URL_CONFIG, this::handle);
        } catch (IOException e) {
            RunLog.e(LOG_TAG,
                "fileManager to load intelli_cloud_url_conf.json IOException | JSONException ", e);
        }
    }
}
