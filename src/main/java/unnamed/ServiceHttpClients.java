/*
 * Builds the three Retrofit APIs the service uses, each on its own OkHttp client. The constructor
 * first resolves three base URLs from GrsRepository by service key. It then repeats one recipe per
 * API: ten-second connect, read and write timeouts, a body-level logging network interceptor, and
 * application interceptors headed by one that gets the resolved URL. Each API also gets a fresh
 * JsonMapper for Jackson conversion and a Retrofit instance bound to that URL. Instances come from
 * the Factory companion, which builds them from a Context through ConstructorRef.
 */
package unnamed;

import android.content.Context;

import com.fasterxml.jackson.databind.json.JsonMapper;
import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

public final class ServiceHttpClients {

    /**
     * Passes the constructor reference to AccountRepoCompanion so that the companion can create
     * instances from a Context.
     */
    public static final class Factory extends AccountRepoCompanion<ServiceHttpClients, Context> {
        public Factory() {
            super(ConstructorRef.INSTANCE);
        }
    }

    public static final Factory Companion = new Factory();

    public final PushTokenApi deviceCloudApi;

    public SceneCloudApi sceneApi;

    public final CloudApi cloudApi;

    public ServiceHttpClients(Context context) {
        GrsRepository.GrsRepositoryFactory grsHolder = GrsRepository.factory;
        // Each lookup fetches the repository again for the same context; the three keys choose the
        // scene, cloud and device-cloud servers.
        String sceneUrl = ((GrsRepository) grsHolder.getInstance(context)).getUrl(context, "com.hihonor.sceneservice.server");
        String cloudUrl = ((GrsRepository) grsHolder.getInstance(context)).getUrl(context, "com.hihonor.scenservice.cloud.server");
        String deviceCloudUrl = ((GrsRepository) grsHolder.getInstance(context)).getUrl(context, "com.hihonor.scenservice.device.cloud.server");

        // Order matters: OkHttp runs application interceptors in the order they are added. URL
        // handling comes first, then headers and token, and finally the encrypt/decrypt step,
        // which sits nearest the network.
        Interceptor[] sceneInterceptors = new Interceptor[4];
        sceneInterceptors[0] = new GrsUrlInterceptor(context, sceneUrl);
        sceneInterceptors[1] = new CloudHeaderInterceptor(context);
        sceneInterceptors[2] = new TokenInterceptor(context);
        sceneInterceptors[3] = new EncryptDecryptInterceptor(context);
        OkHttpClient.Builder sceneClientBuilder = new OkHttpClient.Builder();
        sceneClientBuilder.connectTimeout(10L, TimeUnit.SECONDS);
        sceneClientBuilder.readTimeout(10L, TimeUnit.SECONDS);
        sceneClientBuilder.writeTimeout(10L, TimeUnit.SECONDS);
        HttpLoggingInterceptor sceneLogger = new HttpLoggingInterceptor(XHttpLogSink.INSTANCE);
        sceneLogger.setLevel(HttpLoggingInterceptor.Level.BODY);
        // Network interceptors run after all application interceptors, so the body logger sees
        // each request as it leaves the encryption step.
        sceneClientBuilder.networkInterceptors().add(sceneLogger);
        // The bound 4 must match the array length; an interceptor added to the array without
        // raising the bound is left out.
        for (int i = 0; i < 4; i++) {
            sceneClientBuilder.addInterceptor(sceneInterceptors[i]);
        }
        // The configured builder is turned into the client here rather than by calling build().
        OkHttpClient sceneClient = NBSOkHttp3Instrumentation.builderInit(sceneClientBuilder);
        Retrofit.Builder sceneRestBuilder = new Retrofit.Builder();
        JsonMapper sceneMapper = JsonMappers.create();
        // Retrofit rejects a base URL it cannot parse or whose path does not end in '/', so the
        // resolved URL decides whether build() succeeds.
        sceneRestBuilder.baseUrl(sceneUrl);
        sceneRestBuilder.client(sceneClient);
        sceneRestBuilder.converterFactories().add(JacksonConverterFactory.create(sceneMapper));
        Retrofit sceneRest = sceneRestBuilder.build();
        SceneLog.logDebug("XHttp", ":init ");
        this.sceneApi = sceneRest.create(SceneCloudApi.class);

        // The cloud client has no encrypt/decrypt interceptor; its three interceptors run URL,
        // then header, then token.
        Interceptor[] cloudInterceptors = {new CloudUrlInterceptor(context, cloudUrl), new DiscoverCloudHeaderInterceptor(context), new TokenInterceptor(context)};
        OkHttpClient.Builder cloudClientBuilder = new OkHttpClient.Builder();
        cloudClientBuilder.connectTimeout(10L, TimeUnit.SECONDS);
        cloudClientBuilder.readTimeout(10L, TimeUnit.SECONDS);
        cloudClientBuilder.writeTimeout(10L, TimeUnit.SECONDS);
        HttpLoggingInterceptor cloudLogger = new HttpLoggingInterceptor(XHttpLogSink.INSTANCE);
        cloudLogger.setLevel(HttpLoggingInterceptor.Level.BODY);
        cloudClientBuilder.networkInterceptors().add(cloudLogger);
        // The bound 3 matches the three-element array above.
        for (int i = 0; i < 3; i++) {
            cloudClientBuilder.addInterceptor(cloudInterceptors[i]);
        }
        OkHttpClient cloudClient = NBSOkHttp3Instrumentation.builderInit(cloudClientBuilder);
        Retrofit.Builder cloudRestBuilder = new Retrofit.Builder();
        JsonMapper cloudMapper = JsonMappers.create();
        cloudRestBuilder.baseUrl(cloudUrl);
        cloudRestBuilder.client(cloudClient);
        cloudRestBuilder.converterFactories().add(JacksonConverterFactory.create(cloudMapper));
        Retrofit cloudRest = cloudRestBuilder.build();
        SceneLog.logDebug("XHttp", ":init ");
        this.cloudApi = cloudRest.create(CloudApi.class);

        // Follows the same recipe as the cloud client, with device-cloud URL and header
        // interceptors; the API created from it is stored in deviceCloudApi.
        Interceptor[] deviceCloudInterceptors = {new DeviceCloudUrlInterceptor(context, deviceCloudUrl), new DeviceCloudHeaderInterceptor(context), new TokenInterceptor(context)};
        OkHttpClient.Builder deviceCloudClientBuilder = new OkHttpClient.Builder();
        deviceCloudClientBuilder.connectTimeout(10L, TimeUnit.SECONDS);
        deviceCloudClientBuilder.readTimeout(10L, TimeUnit.SECONDS);
        deviceCloudClientBuilder.writeTimeout(10L, TimeUnit.SECONDS);
        HttpLoggingInterceptor deviceCloudLogger = new HttpLoggingInterceptor(XHttpLogSink.INSTANCE);
        deviceCloudLogger.setLevel(HttpLoggingInterceptor.Level.BODY);
        deviceCloudClientBuilder.networkInterceptors().add(deviceCloudLogger);
        for (int i = 0; i < 3; i++) {
            deviceCloudClientBuilder.addInterceptor(deviceCloudInterceptors[i]);
        }
        OkHttpClient deviceCloudClient = NBSOkHttp3Instrumentation.builderInit(deviceCloudClientBuilder);
        Retrofit.Builder deviceCloudRestBuilder = new Retrofit.Builder();
        JsonMapper deviceCloudMapper = JsonMappers.create();
        deviceCloudRestBuilder.baseUrl(deviceCloudUrl);
        deviceCloudRestBuilder.client(deviceCloudClient);
        deviceCloudRestBuilder.converterFactories().add(JacksonConverterFactory.create(deviceCloudMapper));
        Retrofit deviceCloudRest = deviceCloudRestBuilder.build();
        SceneLog.logDebug("XHttp", ":init ");
        this.deviceCloudApi = deviceCloudRest.create(PushTokenApi.class);
    }
}
