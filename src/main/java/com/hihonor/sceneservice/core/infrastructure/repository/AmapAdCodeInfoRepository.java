/*
 * Bridges domain ad-code objects and three database tables opened through SceneNormalDatabase: the
 * map table behind amapAdCodeDao and two weather tables behind hfWeatherAdCodeInfoDao and
 * zmWeatherAdCodeInfoDao. Each write method copies a list of domain objects field by field into
 * the matching persistence objects and hands the whole batch to one DAO call. Reads copy the other
 * way, or return a single looked-up string. Counts and lookups pass straight through from the
 * DAOs. The Application needed to open the database is resolved through Koin by applicationLazy,
 * which must be ready before the constructor body runs.
 */
package com.hihonor.sceneservice.core.infrastructure.repository;

import org.koin.core.Koin;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.sceneservice.core.domain.entity.MapAdCodeInfoBo;
import com.hihonor.sceneservice.core.domain.entity.WeatherAdCodeInfoBo;
import com.hihonor.sceneservice.core.infrastructure.entity.AMapAdCodeInfoPo;
import com.hihonor.sceneservice.core.infrastructure.entity.HFWeatherAdCodeInfoPo;
import com.hihonor.sceneservice.core.infrastructure.entity.ZMWeatherAdCodeInfoPo;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import unnamed.AdCodeRepository;
import kotlin.collections.EmptyList;
import unnamed.WeatherAdCodeDao;
import kotlin.jvm.internal.Intrinsics;
import org.koin.core.component.KoinComponent;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import unnamed.SceneLog;
import kotlin.collections.CollectionsKt;
import unnamed.MapAdCodeStore;
import unnamed.TextUtils2;
import unnamed.WeatherAdCodeStore;

public final class AmapAdCodeInfoRepository implements MapAdCodeStore, KoinComponent {
    /**
     * The value is computed once, on the first getValue, under a lock (SYNCHRONIZED), so the three
     * getApplication calls in the constructor resolve the Application only a single time. Field
     * initializers run before the constructor body, which is why the constructor can already use
     * this field.
     */
    public final Lazy applicationLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new AmapAdCodeInfoRepositoryApplicationProvider(this));
    public final AdCodeRepository amapAdCodeDao;
    public final WeatherAdCodeDao hfWeatherAdCodeInfoDao;
    public final WeatherAdCodeStore zmWeatherAdCodeInfoDao;

    public final Application getApplication() {
        return (Application) applicationLazy.getValue();
    }

    /**
     * Each DAO comes from a getDatabase call for the same Application, one call per DAO.
     */
    public AmapAdCodeInfoRepository() {
        final SceneNormalDatabase.InstanceProvider provider = SceneNormalDatabase.provider;
        this.amapAdCodeDao = provider.getDatabase(this.getApplication()).getAMapAdCodeDao();
        this.hfWeatherAdCodeInfoDao = provider.getDatabase(this.getApplication()).getWeatherAdCodeDao();
        this.zmWeatherAdCodeInfoDao = provider.getDatabase(this.getApplication()).getWeatherAdCodeStore();
    }

    /**
     * query ad codes
     *
     * @return adCodes
     */
    @NonNull
    @Override
    public List<MapAdCodeInfoBo> queryAdCodes(String name,String province,String city) {
        // The name, province and city filters are handed to the DAO unchanged.
        List<AMapAdCodeInfoPo> mapAdCodeInfoPoList = this.amapAdCodeDao.queryAdCodes(name,province,city);
        // A null or empty DAO result yields Kotlin's shared EmptyList, which is read-only, so
        // callers must not add to the returned list.
        if (mapAdCodeInfoPoList == null || mapAdCodeInfoPoList.isEmpty()) {
            return EmptyList.INSTANCE;
        }
        // For a List argument, collectionSizeOrDefault returns its size, so the ArrayList is
        // pre-sized: 4 rows give capacity 4. Only adcode, citycode and name are copied into each
        // MapAdCodeInfoBo.
        Collection<MapAdCodeInfoBo> destination = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(mapAdCodeInfoPoList, 10));
        for (AMapAdCodeInfoPo mapAdCodeInfoPo : mapAdCodeInfoPoList) {
            MapAdCodeInfoBo mapAdCodeInfoBo = new MapAdCodeInfoBo();
            mapAdCodeInfoBo.setAdcode(mapAdCodeInfoPo.getAdcode());
            mapAdCodeInfoBo.setCitycode(mapAdCodeInfoPo.getCitycode());
            mapAdCodeInfoBo.setName(mapAdCodeInfoPo.getName());
            destination.add(mapAdCodeInfoBo);
        }
        List<MapAdCodeInfoBo> mapAdCodeInfoBoList = (List<MapAdCodeInfoBo>) destination;
        SceneLog.logInfo("AmapAdCodeInfoRepository",
                TextUtils2.newBuilder("queryByArea: mapAdCodeInfoPoList size = ")
                        .append(mapAdCodeInfoBoList.size()).toString());
        return mapAdCodeInfoBoList;
    }


    @Override
    public int getCount() {
        int count = this.amapAdCodeDao.getCount();
        SceneLog.logInfo("AmapAdCodeInfoRepository", "getCount:action#" + count);
        return count;
    }



    /**
     * 存储 AdCodes
     *
     * @param bos bos
     */
    @Override
    public boolean containsAll(List<MapAdCodeInfoBo> bos) {
        // Converts each MapAdCodeInfoBo into an AMapAdCodeInfoPo (adcode, citycode, name) and
        // stores the batch in the map table. The method returns true whenever saveAdCodes returns
        // without throwing.
        Collection<AMapAdCodeInfoPo> destination = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(bos, 10));
        for (MapAdCodeInfoBo mapAdCodeInfoBo : bos) {
            AMapAdCodeInfoPo mapAdCodeInfoPo = new AMapAdCodeInfoPo();
            mapAdCodeInfoPo.setAdcode(mapAdCodeInfoBo.getAdcode());
            mapAdCodeInfoPo.setCitycode(mapAdCodeInfoBo.getCitycode());
            mapAdCodeInfoPo.setName(mapAdCodeInfoBo.getName());
            destination.add(mapAdCodeInfoPo);
        }
        List<AMapAdCodeInfoPo> mapAdCodePos = (List<AMapAdCodeInfoPo>) destination;
        this.amapAdCodeDao.saveAdCodes(mapAdCodePos);
        SceneLog.logInfo("AmapAdCodeInfoRepository",
                "save");
        return true;
    }


    @Override
    public void deleteAdCodes(List bos) {
        // Each element is cast to WeatherAdCodeInfoBo, so a list holding another type throws
        // ClassCastException before anything is written. Adcode and citycode are copied into
        // ZMWeatherAdCodeInfoPo rows, which are passed to zmWeatherAdCodeInfoDao.saveAdCodes.
        Collection<ZMWeatherAdCodeInfoPo> destination = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(bos, 10));
        for (Object mapFutureAdCodeInfoBo : bos) {
            WeatherAdCodeInfoBo weatherAdCodeInfoBo = (WeatherAdCodeInfoBo) mapFutureAdCodeInfoBo;
            ZMWeatherAdCodeInfoPo zmWeatherAdCodeInfoPo = new ZMWeatherAdCodeInfoPo();
            zmWeatherAdCodeInfoPo.setAdcode(weatherAdCodeInfoBo.getAdcode());
            zmWeatherAdCodeInfoPo.setCitycode(weatherAdCodeInfoBo.getCitycode());
            destination.add(zmWeatherAdCodeInfoPo);
        }
        List<ZMWeatherAdCodeInfoPo> weatherAdCodePos = (List<ZMWeatherAdCodeInfoPo>) destination;
        this.zmWeatherAdCodeInfoDao.saveAdCodes(weatherAdCodePos);
        SceneLog.logInfo("AmapAdCodeInfoRepository", "save");
    }


    @Override
    public int getUpdateCount() {
        // Reports the row count of the table behind hfWeatherAdCodeInfoDao.
        int mapUpdateAdCount = this.hfWeatherAdCodeInfoDao.getCount();
        return mapUpdateAdCount;

    }

    @Override
    public int getExpiredCount() {
        // Reports the row count of the table behind zmWeatherAdCodeInfoDao.
        int weatherExpiredAdCount = this.zmWeatherAdCodeInfoDao.getCount();
        return weatherExpiredAdCount;
    }


    @Nullable
    @Override
    public String getAdCodeByKey(@NonNull String citycode) {
        // Throws at once when citycode is null. Otherwise the lookup goes to
        // hfWeatherAdCodeInfoDao and can return null when nothing matches.
        Intrinsics.checkNotNullParameter(citycode, "citycode");
        return this.hfWeatherAdCodeInfoDao.findAdCode(citycode);
    }

    @Override
    public Koin getKoin() {
        // Uses the KoinComponent default implementation, which the Application provider calls when
        // this object is not a KoinScopeComponent.
        return KoinComponent.DefaultImpls.getKoin(this);
    }

    @Override
    public void saveAdCodes(List bos) {
        // Same conversion as deleteAdCodes, but into HFWeatherAdCodeInfoPo rows written through
        // hfWeatherAdCodeInfoDao. Elements that are not WeatherAdCodeInfoBo throw
        // ClassCastException.
        Collection<HFWeatherAdCodeInfoPo> destination = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(bos, 10));
        for (Object mapAMapAdCodeInfoBo : bos) {
            WeatherAdCodeInfoBo weatherAdCodeInfoBo = (WeatherAdCodeInfoBo) mapAMapAdCodeInfoBo;
            HFWeatherAdCodeInfoPo hfWeatherAdCodeInfoPo = new HFWeatherAdCodeInfoPo();
            hfWeatherAdCodeInfoPo.setAdcode(weatherAdCodeInfoBo.getAdcode());
            hfWeatherAdCodeInfoPo.setCitycode(weatherAdCodeInfoBo.getCitycode());
            destination.add(hfWeatherAdCodeInfoPo);
        }
        List<HFWeatherAdCodeInfoPo> weatherAdCodePos = (List<HFWeatherAdCodeInfoPo>) destination;
        this.hfWeatherAdCodeInfoDao.saveAdCodes(weatherAdCodePos);
        SceneLog.logInfo("AmapAdCodeInfoRepository", "save");
    }

    @Nullable
    @Override
    public String getAdCodeName(@NonNull String citycode) {
        // Same null check as getAdCodeByKey, but the lookup goes to zmWeatherAdCodeInfoDao.
        Intrinsics.checkNotNullParameter(citycode, "citycode");
        return this.zmWeatherAdCodeInfoDao.findAdCode(citycode);
    }
}
