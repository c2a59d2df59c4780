/*
 * Stores and reads AutoPushInfo records, each a push id plus content, through an AutoPushDao taken
 * from SceneNormalDatabase. Domain objects and AutoPushPo rows are copied field by field in both
 * directions. clear and delete report success for any non-negative affected count. save succeeds
 * when the DAO returns one result per input. The Application used to open the database comes from
 * Koin via applicationLazy.
 */
package com.hihonor.sceneservice.core.infrastructure.repository;

import org.koin.core.Koin;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.sceneservice.core.domain.entity.AutoPushInfo;
import com.hihonor.sceneservice.core.infrastructure.entity.AutoPushPo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import unnamed.AutoPushDao;
import unnamed.AutoPushInfoStore;
import unnamed.MiscUtils;
import kotlin.jvm.internal.Intrinsics;
import org.koin.core.component.KoinComponent;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import unnamed.SceneLog;
import unnamed.TextUtils2;
import kotlin.collections.CollectionsKt;

public final class AutoPushRepository implements AutoPushInfoStore, KoinComponent {
    /**
     * Initialized before the constructor body runs, so the constructor can read it. SYNCHRONIZED
     * makes the Koin lookup happen once.
     */
    public final Lazy applicationLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED,new  AutoPushRepositoryApplicationProvider(this));
    public final AutoPushDao autoPushDao;

    public AutoPushRepository() {
        final SceneNormalDatabase.InstanceProvider provider = SceneNormalDatabase.provider;
        this.autoPushDao = provider.getDatabase((Application) applicationLazy.getValue()).getAutoPushDao();
    }

    /**
     * clear
     *
     * @return res
     */
    @Override
    public boolean clear() {
        int clear = this.autoPushDao.clear();
        SceneLog.logInfo("AutoPushRepository", "clear: push count = " + clear);
        // Any non-negative count counts as success, including 0 when the table was already empty.
        boolean result = clear >= 0;
        MiscUtils.logDebug("clear: result#", result, "AutoPushRepository");
        return result;
    }

    /**
     * delete
     *
     * @param pushId pushId
     * @return res
     */
    @Override
    public boolean delete(String pushId) {
        int delete = this.autoPushDao.delete(pushId);
        SceneLog.logInfo("AutoPushRepository", TextUtils2.newBuilder("delete: pushId :")
                .append(String.valueOf(pushId)).toString());
        // Also true when no row matched pushId, because 0 deleted rows is still >= 0.
        return delete >= 0;
    }

    /**
     * query
     *
     * @param pushId pushId
     * @return AutoPushInfo
     */
    @Nullable
    @Override
    public AutoPushInfo query(@NonNull String pushId) {
        Intrinsics.checkNotNullParameter(pushId, "pushId");
        // A missing row gives null rather than an empty AutoPushInfo.
        AutoPushPo autoPushPo = this.autoPushDao.query(pushId);
        if (autoPushPo == null)
            return null;
        AutoPushInfo autoPushBo = new AutoPushInfo();
        autoPushBo.setPushId(autoPushPo.getPushId());
        autoPushBo.setContent(autoPushPo.getContent());
        return autoPushBo;
    }


    /**
     * save list
     *
     * @param infoBos info list
     * @return res
     */
    @Override
    public boolean save(List<AutoPushInfo> infoBos) {
        SceneLog.logInfo("AutoPushRepository", "save list");
        Collection<AutoPushPo> destination = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(infoBos, 10));
        for (AutoPushInfo pushBo : infoBos) {
            AutoPushPo autoPushPo = new AutoPushPo();
            autoPushPo.setPushId(pushBo.getPushId());
            autoPushPo.setContent(pushBo.getContent());
            destination.add(autoPushPo);
        }
        List<AutoPushPo> autoPushInfos = (List<AutoPushPo>) destination;
        // Success means insertAll returned as many entries as were given. For example, 3 infos
        // with 3 returned entries give true. An empty input gives 0 == 0, which is also true.
        return autoPushDao.insertAll(autoPushInfos).size() == infoBos.size();
    }

    /**
     * get all
     *
     * @return AutoPushInfo list
     */
    @Nullable
    @Override
    public List<AutoPushInfo> getAll() {
        List<AutoPushPo> infoBos = this.autoPushDao.findAll();
        // A null DAO result is passed on as null, while an empty result becomes an empty list, so
        // callers must handle both.
        if(infoBos ==null){
            return null;
        }
        Collection<AutoPushInfo> destination = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(infoBos, 10));
        for (AutoPushPo autoPushPo : infoBos) {
            AutoPushInfo autoPushBo = new AutoPushInfo();
            autoPushBo.setPushId(autoPushPo.getPushId());
            autoPushBo.setContent(autoPushPo.getContent());
            destination.add(autoPushBo);
        }

        return  (List<AutoPushInfo>) destination;
    }

    @Override
    public Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }

}
