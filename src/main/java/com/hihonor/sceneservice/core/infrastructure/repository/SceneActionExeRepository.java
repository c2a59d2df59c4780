/*
 * Saves and looks up the execution position of a scene's actions (scene id, action id and next
 * index) through an ActionExeDao from SceneNormalDatabase. ActionExeMessage and ActionExePo are
 * copied field by field in both directions. clear and delete treat any non-negative affected count
 * as success, while save needs a positive insert result.
 */
package com.hihonor.sceneservice.core.infrastructure.repository;

import unnamed.SceneLog;

import org.koin.core.Koin;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.sceneservice.core.domain.entity.ActionExeMessage;
import com.hihonor.sceneservice.core.infrastructure.entity.ActionExePo;

import unnamed.ActionExeDao;
import unnamed.ActionExeRepository;
import unnamed.MiscUtils;
import kotlin.jvm.internal.Intrinsics;
import org.koin.core.component.KoinComponent;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public final class SceneActionExeRepository implements ActionExeRepository, KoinComponent {

    /**
     * Initialized before the constructor body, which reads it to open the database. SYNCHRONIZED
     * makes the Koin lookup happen once.
     */
    public final Lazy applicationLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new SceneActionExeRepositoryApplicationProvider (this));
    public final ActionExeDao sceneActionExeDao;

    public SceneActionExeRepository() {
        final SceneNormalDatabase.InstanceProvider provider = SceneNormalDatabase.provider;
        this.sceneActionExeDao = provider.getDatabase((Application) applicationLazy.getValue()).getActionExeDao();
    }

    /**
     * clear
     *
     * @return res
     */
    @Override
    public boolean clear() {
        int clear = this.sceneActionExeDao.clear();
        SceneLog.logInfo("SceneActionExeRepository", "clear: action count = " + clear);
        // Any non-negative count counts as success, so clearing an empty table returns true.
        boolean result = clear >= 0;
        MiscUtils.logDebug("clear: result#", result, "SceneActionExeRepository");
        return result;
    }
    /**
     * delete
     *
     * @param sceneId sceneId
     * @return res
     */
    @Override
    public boolean delete(@NonNull String sceneId) {
        Intrinsics.checkNotNullParameter(sceneId, "sceneId");
        int delete = this.sceneActionExeDao.delete(sceneId);
        SceneLog.logInfo("SceneActionExeRepository", "delete: scene#" + sceneId);
        // Also true when no row matched sceneId, since 0 is >= 0.
        return delete >= 0;
    }
    /**
     * save
     *
     * @param exeMessage exeMessage
     * @return res
     */
    @Override
    public boolean save(ActionExeMessage exeMessage) {
        ActionExePo actionExePo = new ActionExePo();
        actionExePo.setSceneId(exeMessage.getSceneId());
        actionExePo.setActionId(exeMessage.getActionId());
        actionExePo.setNextIndex(exeMessage.getNextIndex());
        // Only a positive insert result counts as saved.
        return  this.sceneActionExeDao.insert(actionExePo) > 0;
    }





    /**
     * query
     *
     * @param sceneId sceneId
     * @param keyword keyword
     * @return ActionExeMessage
     */
    @Nullable
    @Override
    public ActionExeMessage query(@NonNull String sceneId, @Nullable String keyword) {
        Intrinsics.checkNotNullParameter(sceneId, "sceneId");
        // keyword may be null and is passed to the DAO unchanged. A missing row gives null.
        ActionExePo actionExePo =  this.sceneActionExeDao.queryAction(sceneId, keyword);
        if(actionExePo ==null){
            return null;
        }
        ActionExeMessage actionExeBo = new ActionExeMessage();
        actionExeBo.setSceneId(actionExePo.getSceneId());
        actionExeBo.setActionId(actionExePo.getActionId());
        actionExeBo.setNextIndex(actionExePo.getNextIndex());
        return actionExeBo;
    }

    @Override
    public Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }


}
