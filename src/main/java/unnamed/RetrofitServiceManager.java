/*
 * Builds and caches Retrofit service proxies for each interface class. Each proxy is backed by an
 * OkHttpClient that is shared by all services producing the same request key. getService first
 * blocks until readyLatch is counted down. It then returns a cached proxy, or looks up a
 * registered ConnectionConfig, derives a RequestKey from its host and protocol, and builds
 * Retrofit with Gson conversion and RxJava 3 call adapters. Clients are built under the manager's
 * monitor with 10-second timeouts, an event listener factory, TLS settings chosen by SslVersion,
 * and interceptors from IInterceptorSupplier services.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.Collection;
import java.util.Comparator;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocket;

import com.google.gson.Gson;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava3.RxJava3CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 使用OkHttpClient+Retrofit网络请求
 */

public final class RetrofitServiceManager {
	private static final String TAG = "RetrofitServiceManager";

	/**
	 * Volatile so a value written on one thread is seen by getService on any other; it is handed
	 * to client and socket factory creation.
	 */
	public volatile Context context;
	//存放创建好的Service，防止重复创建相同的Api服务
	public final ConcurrentHashMap<Class<?>,Object> serviceCache=new ConcurrentHashMap<>();
	//存放待创建的Service配置
	public final ConcurrentHashMap<Class<?> , ConnectionConfig> serviceConfigs=new ConcurrentHashMap<>();
	//同步serviceConfigs，确保加载完成
	public final CountDownLatch readyLatch=new CountDownLatch(1);
	// okClient缓存
	public final SharedCacheHolder clientCache=new SharedCacheHolder();

	/**
	 * The holder idiom creates INSTANCE only when InstanceHolder is first initialised, and the JVM
	 * class initialisation makes it a single instance.
	 */
	public static final class InstanceHolder{
		@SuppressLint("StaticFieldLeak")
		public static final RetrofitServiceManager INSTANCE=new RetrofitServiceManager();
	}

	/**
	 * 获取Service实例
	 */
	public final <T> T getService(final Class<T> clz){
		//阻塞，确保registers被加载
		if (readyLatch.getCount()>=1){
			// An interrupt during the wait is recorded and the wait resumes, so this method never
			// proceeds before the latch opens; the interrupt flag is set again afterwards so
			// callers still see it.
			boolean interrupted=false;
			MagicHomeLogger.info(TAG,"getService: await");
			while (true){
				try {
					readyLatch.await();
					break;
				}
				catch (InterruptedException e){
					interrupted=true;
					MagicHomeLogger.errorWithThrowable(TAG,"getService: InterruptedException ",e);
				}
			}
			MagicHomeLogger.info(TAG,"getService: await end");
			if (interrupted){
				Thread.currentThread().interrupt();
			}
		}
		// A cache hit skips the config lookup and client creation entirely.
		if (serviceCache.containsKey(clz)){
            //noinspection unchecked
            return (T)serviceCache.get(clz);
		}

		ConnectionConfig config=serviceConfigs.get(clz);
		if (config==null){
			// No registered config for the class means no service, and null is returned rather
			// than an exception.
			return null;
		}
		final String host = config.getServiceName();
		RequestKey key=new RequestKey();
		// Only the host component of the service name goes into the key, while baseUrl below
		// receives the full service name.
		key.host=Uri.parse(host).getHost();
		key.sslVersion=config.getProtocol();
		config.onReady();
		// Every key built here is marked secure, so the key's value never depends on the config.
		key.secure= true;
		OkHttpClient okHttpClient=getOkHttpClient(context,key);
		//Retrofit构建
		Retrofit.Builder builder=new Retrofit.Builder();
		builder.client(okHttpClient);
		builder.addConverterFactory(GsonConverterFactory.create(new Gson()));
		builder.addCallAdapterFactory(RxJava3CallAdapterFactory.create());
		builder.baseUrl(host);
		//create Service
		//noinspection unchecked
		T service=(T)builder.build().create(config.getServiceClass());
		// The proxy is cached under config.getServiceClass(), not clz, so a later lookup with clz
		// hits the cache only when the two classes are the same.
		serviceCache.put(config.getServiceClass(),service);
		return service;
	}

	private OkHttpClient getOkHttpClient(Context context,RequestKey key){
		// 按请求key缓存OkHttpClient
		synchronized (this){
			// All reads and writes of the client cache in this method run under the manager's
			// monitor, so it builds at most one client per cacheKey.
			OkHttpClient okHttpClient=(OkHttpClient) ((Map) clientCache.cache).get(key.cacheKey());
			if (okHttpClient==null){
				MagicHomeLogger.debug(TAG,"getOkHttpClient: create new "+key.cacheKey()+" "+key.host);
				final OkHttpClient.Builder builder=createClientBuilder(context, key.sslVersion,key.host);
				final Collection servicesList = ServiceImplManager.Holder.INSTANCE.getServices("IInterceptorSupplier");
				if (servicesList!=null){
					// Suppliers are filtered against the key, sorted by ascending ORDER and
					// applied in that order, so lower-ordered interceptors are added to the
					// builder first; a null list adds none.
					servicesList.stream()
							.filter(new InterceptorFilter(key, 0))
							.sorted(Comparator.comparingInt(InterceptorOrder.ORDER))
							.forEach(new InterceptorApplier(builder, 0));
				}
				okHttpClient=builder.build();
				((Map) clientCache.cache).put(key.cacheKey(),okHttpClient);
			}
			return okHttpClient;
		}
	}

	public static OkHttpClient.Builder createClientBuilder(Context context, SslVersion sslVersion, String host){
		OkHttpClient.Builder builder=new OkHttpClient.Builder();
		// Connect, read and write each time out after 10 seconds.
		builder.connectTimeout(10L, TimeUnit.SECONDS);
		builder.readTimeout(10L, TimeUnit.SECONDS);
		builder.writeTimeout(10L,TimeUnit.SECONDS);
		final ObjectPool<NetworkEventListener> pool = NetworkEventListener.pool;
		builder.eventListenerFactory(EventListenerFactory.INSTANCE);
		SslSocketFactory socketFactory;
        // Only SSL_V2 and SSL_V1 change TLS settings; any other value keeps OkHttp's defaults, and
        // a null sslVersion throws NullPointerException at the switch.
        switch (sslVersion) {
            case SSL_V2: {
                try {
                    socketFactory = SslSocketFactory.create(context);
                    // The socket is created up front so that the per-host verifier can be given
                    // both the host and that socket.
                    socketFactory.createSocket();
                    SSLSocket socket = socketFactory.socket;
                    builder.sslSocketFactory(socketFactory, socketFactory.trustManager);
                    builder.hostnameVerifier(new StrictHostnameVerifier2(host, socket));
                } catch (IOException
                        | NoSuchAlgorithmException
                        | CertificateException
                        | KeyStoreException
                        | IllegalAccessException
                        | KeyManagementException e) {
                    // The error is only logged and the builder is still returned, so the client is
                    // built without whichever TLS steps did not complete.
                    MagicHomeLogger.error(TAG, "getClientPlugin error = " + e.getMessage());
                }
            }
            break;
            case SSL_V1: {
                try {
                    socketFactory = SslSocketFactory.create(context);

                    builder.sslSocketFactory(socketFactory, socketFactory.trustManager);
                    // SSL_V1 uses one shared static hostname verifier, not a per-host one.
                    builder.hostnameVerifier(SslSocketFactory.HOSTNAME_VERIFIER);
                } catch (IOException
                        | NoSuchAlgorithmException
                        | CertificateException
                        | KeyStoreException
                        | IllegalAccessException
                        | KeyManagementException e) {
                    MagicHomeLogger.error(TAG, e.getMessage());
                }
            }
            break;
        }
        return builder;
	}

}
