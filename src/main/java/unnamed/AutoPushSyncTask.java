/*
 * Replaces the stored auto-push set in a fixed order: query the cloud, unsubscribe every stored
 * item's trigger keys, clear the store, save the new items, then subscribe them. Unsubscribing has
 * to read the store before it is cleared, because the old items' trigger keys come only from their
 * saved JSON. A failed or null response returns before any of these steps, so the previous set and
 * its subscriptions stay in place.
 */
package unnamed;

import android.app.Application;
import android.content.Context;

import com.hihonor.sceneservice.core.domain.entity.AutoPushInfo;
import com.hihonor.sceneservice.core.honorId.AccountRepo;
import com.hihonor.sceneservice.core.infrastructure.entity.cloud.AutoPushBean;
import com.hihonor.sceneservice.core.infrastructure.entity.cloud.AutoPushItemBean;
import com.hihonor.sceneservice.core.infrastructure.entity.cloud.AutoPushResp;
import com.hihonor.sceneservice.core.infrastructure.entity.cloud.QueryAutoPushCall;
import com.hihonor.sceneservice.core.infrastructure.entity.cloud.QueryAutoPushReq;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.koin.java.KoinJavaComponent;

/**
 * One pull of the auto-push items from the cloud (QueryAutoPushCall): the fences of the items
 * stored before are dropped, the new items replace them in the AutoPushInfoStore (content = the
 * item's JSON, as AutoPushHelper reads it back) and each is subscribed. Returns whether the cloud
 * answered with success.
 */
public final class AutoPushSyncTask {
    public final boolean sync(Context context) {
        AccountRepo accountRepo = AccountRepo.accountRepoFactory.getInstance((Application) context.getApplicationContext());
        String versionName = AppInfo.getVersionName();
        // A null version name is sent as an empty string. The personal-recommendation flag
        // defaults to false when it was never stored.
        QueryAutoPushReq req = new QueryAutoPushReq(2, versionName == null ? "" : versionName,
                PreferenceStore.INSTANCE.getBoolean("PERSONAL_RECOMMEND_ACCEPTED", false), 1, Collections.emptyList());
        AutoPushResp resp = new QueryAutoPushCall(context, accountRepo.getHeaderInfoMap(), req).execute();
        if (resp == null || !resp.isSucceed()) {
            SceneLog.logWarn("AutoPushSyncTask", "sync: query failed");
            return false;
        }
        AutoPushBean bean = resp.getData();
        // A null data body or null list is treated as empty. The store and the old subscriptions
        // are still cleared in that case.
        List<AutoPushItemBean> items = bean == null || bean.getPushInfoList() == null ? new ArrayList<>() : bean.getPushInfoList();
        AutoPushInfoStore store = KoinJavaComponent.get(AutoPushInfoStore.class);
        AutoPushHelper helper = AutoPushHelper.INSTANCE;
        for (AutoPushInfo old : store.getAll()) {
            // A stored entry whose content does not parse back to an item is passed over, and its
            // keys are not unsubscribed.
            AutoPushItemBean oldItem = JsonExtensions.fromJsonString(old.getContent(), AutoPushItemBean.class);
            if (oldItem != null) {
                helper.unsubscribeSafe(helper.getAllTriggerKeys(oldItem));
            }
        }
        store.clear();
        List<AutoPushInfo> infos = new ArrayList<>();
        for (AutoPushItemBean item : items) {
            // Items without a pushId are neither saved here nor subscribed in the loop below, so
            // the store and the subscriptions hold the same items.
            if (item.getPushId() == null) {
                continue;
            }
            AutoPushInfo info = new AutoPushInfo();
            info.setPushId(item.getPushId());
            info.setContent(JsonExtensions.toJsonString(item));
            infos.add(info);
        }
        store.save(infos);
        SceneLog.logInfo("AutoPushSyncTask", "sync: items = " + infos.size());
        for (AutoPushItemBean item : items) {
            if (item.getPushId() != null) {
                helper.subscribeSafe(item);
            }
        }
        // True reflects only the cloud's answer; the result of save is not checked.
        return true;
    }
}
