/*
 * Stores geo-fence direction records, keyed by condition key and carrying an action and a
 * timestamp, through a GeoFenceDirectionDao from SceneNormalDatabase. The same object serves the
 * ActionStore and GeoFenceStore interfaces. In add, GeoFenceDirect's key maps to the row's
 * conditionKey, and query maps it back. The Application used to open the database is looked up
 * from Koin through applicationLazy.
 */
package com.hihonor.sceneservice.core.infrastructure.repository;

import unnamed.SceneLog;

import org.koin.core.Koin;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.sceneservice.core.domain.entity.GeoFenceDirect;
import com.hihonor.sceneservice.core.infrastructure.entity.GeoFenceDirectionPo;

import unnamed.ActionStore;
import unnamed.GeoFenceStore;
import unnamed.MiscUtils;
import unnamed.GeoFenceDirectionDao;
import kotlin.jvm.internal.Intrinsics;
import org.koin.core.component.KoinComponent;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public final class GeoFenceDirectionRepository implements ActionStore, GeoFenceStore, KoinComponent {

    /**
     * Initialized before the constructor body, which reads it to open the database. SYNCHRONIZED
     * makes the lookup run once.
     */
    public final Lazy applicationLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED,new  GeoFenceDirectionRepositoryApplicationProvider(this));
    public final GeoFenceDirectionDao geoFenceDirectionDao;

    public GeoFenceDirectionRepository() {
        final SceneNormalDatabase.InstanceProvider provider = SceneNormalDatabase.provider;
        this.geoFenceDirectionDao = provider.getDatabase((Application) applicationLazy.getValue()).getGeoFenceDirectionDao();
    }

    /**
     * clear
     *
     * @return res
     */
    @Override
    public boolean clear() {
        int clear = this.geoFenceDirectionDao.clear();
        SceneLog.logInfo("GeoFenceDirectionRepository", "clear: action count = " + clear);
        // Any non-negative count counts as success, so clearing an empty table returns true.
        boolean result = clear >= 0;
        MiscUtils.logDebug("clear: result#", result, "GeoFenceDirectionRepository");
        return result;
    }

    /**
     * delete
     *
     * @param key           key
     * @return res
     */
    @Override
    public boolean delete(@NonNull String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        int geoDelete = this.geoFenceDirectionDao.delete(key);
        SceneLog.logInfo("GeoFenceDirectionRepository", "delete: geo action key = " + key);
        // Also true when nothing matched the key, since 0 is >= 0.
        return geoDelete >= 0;
    }


    /**
     * add
     *
     * @param geoFenceAction geoFenceAction
     * @return res
     */
    @Override
    public boolean add(GeoFenceDirect geoFenceAction) {
        GeoFenceDirectionPo geoFenceActionPo = new GeoFenceDirectionPo();
        geoFenceActionPo.setConditionKey(geoFenceAction.getKey());
        geoFenceActionPo.setAction(geoFenceAction.getAction());
        geoFenceActionPo.setTimestamp(geoFenceAction.getTimestamp());
        long insert = this.geoFenceDirectionDao.insert(geoFenceActionPo);
        // insert returns a long, and any positive value is treated as success.
        return insert > 0;
    }

    @Override
    public Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    /**
     * query
     *
     * @param key key
     * @return geoFence
     */
    @Nullable
    @Override
    public GeoFenceDirect query(@NonNull String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        GeoFenceDirectionPo geoFenceDirectionPo = this.geoFenceDirectionDao.query(key);
        // A missing row yields null rather than an empty GeoFenceDirect.
        if (geoFenceDirectionPo == null) {
            return null;
        }
        GeoFenceDirect geoFenceAction = new GeoFenceDirect();
        geoFenceAction.setKey(geoFenceDirectionPo.getConditionKey());
        geoFenceAction.setAction(geoFenceDirectionPo.getAction());
        geoFenceAction.setTimestamp(geoFenceDirectionPo.getTimestamp());
        return geoFenceAction;
    }
}
