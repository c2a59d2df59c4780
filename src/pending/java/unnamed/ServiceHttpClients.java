package unnamed;

import android.content.Context;

import com.networkbench.agent.impl.instrumentation.NBSOkHttp3Instrumentation;

import java.util.concurrent.TimeUnit;

/**
 * Builds three REST APIs, one per service URL from GrsRepository, each on its own HTTP client with
 * 10-second connect, read and write timeouts and body-level logging.
 */
public final class ServiceHttpClients {

    /**
     * Creates instances through ConstructorRef, which calls the Context constructor.
     */
    public static final class Factory extends LazyValue<ServiceHttpClients, Context> {
        public Factory() {
            super(ConstructorRef.INSTANCE);
        }
    }

    public static final Factory FACTORY = new Factory();

    public final PushTokenApi deviceCloudApi;

    public SceneCloudApi sceneApi;

    public final CloudApi cloudApi;

    public ServiceHttpClients(Context context) {
        ContextSingletonHolder grsHolder = GrsRepository.factory;
        String sceneUrl = ((GrsRepository) grsHolder.getInstance(context)).getUrl(context, "com.hihonor.sceneservice.server");
        String cloudUrl = ((GrsRepository) grsHolder.getInstance(context)).getUrl(context, "com.hihonor.scenservice.cloud.server");
        String deviceCloudUrl = ((GrsRepository) grsHolder.getInstance(context)).getUrl(context, "com.hihonor.scenservice.device.cloud.server");

        // Only the scene chain adds EncryptDecryptInterceptor; interceptors are added in array
        // order, URL interceptor first and encryption last.
        HttpInterceptor[] sceneInterceptors = new HttpInterceptor[4];
        sceneInterceptors[0] = new GrsUrlInterceptor(context, sceneUrl);
        sceneInterceptors[1] = new CloudHeaderInterceptor(context);
        sceneInterceptors[2] = new TokenInterceptor(context);
        sceneInterceptors[3] = new EncryptDecryptInterceptor(context);
        HttpClient.Builder sceneClientBuilder = new HttpClient.Builder();
        sceneClientBuilder.connectTimeout(10L, TimeUnit.SECONDS);
        sceneClientBuilder.readTimeout(10L, TimeUnit.SECONDS);
        sceneClientBuilder.writeTimeout(10L, TimeUnit.SECONDS);
        HttpBodyLogger sceneLogger = new HttpBodyLogger(XHttpLogSink.INSTANCE);
        // BODY level logs full request and response contents to XHttpLogSink.
        sceneLogger.level = HttpBodyLogger.Level.BODY;
        sceneClientBuilder.networkInterceptors.add(sceneLogger);
        // The bound must equal the array length of 4: a larger bound throws, a smaller one
        // silently drops the last interceptors.
        for (int i = 0; i < 4; i++) {
            sceneClientBuilder.addInterceptor(sceneInterceptors[i]);
        }
        HttpClient sceneClient = NBSOkHttp3Instrumentation.builderInit(sceneClientBuilder);
        RestClient.Builder sceneRestBuilder = new RestClient.Builder();
        // Each API gets its own JsonMapper instance.
        JsonMapper sceneMapper = JsonMappers.create();
        sceneRestBuilder.baseUrl(sceneUrl);
        sceneRestBuilder.client(sceneClient);
        sceneRestBuilder.converterFactories.add(new JsonConverterFactory(sceneMapper));
        RestClient sceneRest = sceneRestBuilder.build();
        SceneLog.logDebug("XHttp", ":init ");
        this.sceneApi = sceneRest.create(SceneCloudApi.class);

        // Cloud and device chains have three interceptors and no encryption; TokenInterceptor
        // comes last in all three chains.
        HttpInterceptor[] cloudInterceptors = {new CloudUrlInterceptor(context, cloudUrl), new CloudServiceHeaderInterceptor(context), new TokenInterceptor(context)};
        HttpClient.Builder cloudClientBuilder = new HttpClient.Builder();
        cloudClientBuilder.connectTimeout(10L, TimeUnit.SECONDS);
        cloudClientBuilder.readTimeout(10L, TimeUnit.SECONDS);
        cloudClientBuilder.writeTimeout(10L, TimeUnit.SECONDS);
        HttpBodyLogger cloudLogger = new HttpBodyLogger(XHttpLogSink.INSTANCE);
        cloudLogger.level = HttpBodyLogger.Level.BODY;
        cloudClientBuilder.networkInterceptors.add(cloudLogger);
        // Bound 3 must match the array length.
        for (int i = 0; i < 3; i++) {
            cloudClientBuilder.addInterceptor(cloudInterceptors[i]);
        }
        HttpClient cloudClient = NBSOkHttp3Instrumentation.builderInit(cloudClientBuilder);
        RestClient.Builder cloudRestBuilder = new RestClient.Builder();
        JsonMapper cloudMapper = JsonMappers.create();
        cloudRestBuilder.baseUrl(cloudUrl);
        cloudRestBuilder.client(cloudClient);
        cloudRestBuilder.converterFactories.add(new JsonConverterFactory(cloudMapper));
        RestClient cloudRest = cloudRestBuilder.build();
        SceneLog.logDebug("XHttp", ":init ");
        this.cloudApi = cloudRest.create(CloudApi.class);

        HttpInterceptor[] deviceCloudInterceptors = {new DeviceCloudUrlInterceptor(context, deviceCloudUrl), new DeviceCloudHeaderInterceptor(context), new TokenInterceptor(context)};
        HttpClient.Builder deviceCloudClientBuilder = new HttpClient.Builder();
        deviceCloudClientBuilder.connectTimeout(10L, TimeUnit.SECONDS);
        deviceCloudClientBuilder.readTimeout(10L, TimeUnit.SECONDS);
        deviceCloudClientBuilder.writeTimeout(10L, TimeUnit.SECONDS);
        HttpBodyLogger deviceCloudLogger = new HttpBodyLogger(XHttpLogSink.INSTANCE);
        deviceCloudLogger.level = HttpBodyLogger.Level.BODY;
        deviceCloudClientBuilder.networkInterceptors.add(deviceCloudLogger);
        // Bound 3 must match the array length.
        for (int i = 0; i < 3; i++) {
            deviceCloudClientBuilder.addInterceptor(deviceCloudInterceptors[i]);
        }
        HttpClient deviceCloudClient = NBSOkHttp3Instrumentation.builderInit(deviceCloudClientBuilder);
        RestClient.Builder deviceCloudRestBuilder = new RestClient.Builder();
        JsonMapper deviceCloudMapper = JsonMappers.create();
        deviceCloudRestBuilder.baseUrl(deviceCloudUrl);
        deviceCloudRestBuilder.client(deviceCloudClient);
        deviceCloudRestBuilder.converterFactories.add(new JsonConverterFactory(deviceCloudMapper));
        RestClient deviceCloudRest = deviceCloudRestBuilder.build();
        SceneLog.logDebug("XHttp", ":init ");
        this.deviceCloudApi = deviceCloudRest.create(PushTokenApi.class);
    }
}
