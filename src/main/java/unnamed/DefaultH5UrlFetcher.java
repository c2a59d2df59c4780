/*
 * Refreshes a cached default H5 URL from cloud configuration, at most once every 20 days. The last
 * successful fetch time is stored in PreferenceStore, and a recent value ends the run at once.
 * Otherwise the code sends a config query keyed "sceneServiceUrl" with the app's version code and
 * scans the returned items for "default_h5_url". A found value is saved under a beta or production
 * key, and the fetch time is updated only then.
 */
package unnamed;

import kotlin.ResultKt;
import kotlin.coroutines.intrinsics.CoroutineSingletons;

import kotlin.jvm.internal.Intrinsics;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.Unit;
import kotlinx.coroutines.CoroutineScope;

import android.content.Context;
import android.content.pm.PackageManager;

import com.hihonor.sceneservice.core.honorId.AccountRepo;
import com.hihonor.sceneservice.core.infrastructure.entity.cloud.CloudConfigBean;
import com.hihonor.sceneservice.core.infrastructure.entity.cloud.ItemConfigBean;
import com.hihonor.sceneservice.core.infrastructure.entity.cloud.QueryCloudConfigCall;
import com.hihonor.sceneservice.core.infrastructure.entity.cloud.QueryCloudConfigReq;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public final class DefaultH5UrlFetcher extends SuspendLambda implements Function2<Object, Object, Object> {
    public final Context context;

    public DefaultH5UrlFetcher(Context context, Continuation<? super DefaultH5UrlFetcher> continuation) {
        super(2, (Continuation) continuation);
        this.context = context;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> continuation) {
        return (Continuation<Unit>) (Continuation) new DefaultH5UrlFetcher(this.context, (Continuation) continuation);
    }

    @Override
    public final Object invoke(Object receiver, Object completion) {
        CoroutineScope coroutineScope = (CoroutineScope) receiver;
        Continuation continuation = (Continuation) completion;
        // invoke runs the body directly on a fresh instance and returns Unit; the body never
        // suspends, so it finishes before invoke returns.
        DefaultH5UrlFetcher fetcher = new DefaultH5UrlFetcher(this.context, continuation);
        Unit unit = Unit.INSTANCE;
        fetcher.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(obj);
        SceneLog.logInfo("DeeplinkActivity", "start fetch");
        Context context = this.context;
        long lastFetchTime = PreferenceStore.instance.getLong("h5_last_fetch_time");
        // 20 days is 1,728,000,000 ms, so a fetch stored 19 days ago is skipped and one stored 21
        // days ago runs again.
        if (System.currentTimeMillis() - lastFetchTime < TimeUnit.DAYS.toMillis(20L)) {
            SceneLog.logInfo("DeeplinkActivity", "get from online early");
        } else {
            // Account header info goes with the cloud request.
            HashMap headersMap = AccountRepo.accountRepoFactory.getInstance(context).getHeaderInfoMap();
            String h5Url = null;
            String packageName = context.getPackageName();
            Intrinsics.checkNotNullExpressionValue(packageName, "context.packageName");
            long appVersionCode = 0;
            try {
                // Any failure leaves the version code at 0, which is sent as "0".
                appVersionCode = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_META_DATA).getLongVersionCode();
            } catch (Throwable unused) {
            }
            String versionCode = String.valueOf(appVersionCode);
            QueryCloudConfigReq request = new QueryCloudConfigReq("sceneServiceUrl", versionCode, "1");
            // The response data may be null, and then h5Url stays null and nothing is stored.
            CloudConfigBean data = new QueryCloudConfigCall(context, headersMap, request).execute().getData();
            if (data != null) {
                Iterable itemList = data.getItemList();
                if (itemList != null) {
                    ArrayList destination = new ArrayList<>();
                    // Only items whose config key equals "default_h5_url" are kept.
                    for (Object element : itemList) {
                        if (Intrinsics.areEqual("default_h5_url", ((ItemConfigBean) element).getConfigItemKey())) {
                            destination.add(element);
                        }
                    }
                    // When several items match, the first one in list order wins.
                    ItemConfigBean itemConfigBean = destination.isEmpty() ? null : (ItemConfigBean) destination.get(0);
                    if (itemConfigBean != null) {
                        h5Url = itemConfigBean.getConfigItemValue();
                    }
                }
            }
            // The fetch time is written only when a URL was found, so a failed or empty response
            // leaves the next run free to try again at once.
            if (h5Url != null) {
                SceneLog.logInfo("DeeplinkActivity", "get from online");
                PreferenceStore instance = PreferenceStore.instance;
                boolean isBeta = MagicHomeHelper.INSTANCE.isBetaVersion(context);
                // The key is "default_h5_url_beta" on a beta build and "default_h5_url_prd"
                // otherwise, so the two builds keep separate URLs.
                instance.putString(TextUtils2.newBuilder("default_h5_url").append(isBeta ? "_beta" : "_prd").toString(), h5Url);
                instance.putLong("h5_last_fetch_time", System.currentTimeMillis());
            }
        }
        return Unit.INSTANCE;
    }
}
