package com.hihonor.sceneservice.core.infrastructure.repository;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.hihonor.sceneservice.core.domain.entity.ActionExeMessage;
import com.hihonor.sceneservice.core.infrastructure.entity.ActionExePo;

import unnamed.ActionExeDao;
import unnamed.ActionExeRepository;
import unnamed.BooleanLogger;
import unnamed.IntLogger;
import unnamed.Intrinsics;
import unnamed.Koin;
import unnamed.KoinComponent;
import unnamed.Lazy;
import unnamed.LazyKt;
import unnamed.LazyThreadSafetyMode;
import unnamed.StringLogger;

/**
 * Maps ActionExeMessage to ActionExePo rows and back. sceneId, actionId and nextIndex are the only
 * fields carried.
 */
public final class SceneActionExeRepository implements ActionExeRepository, KoinComponent {

    public final Lazy applicationLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED, new SceneActionExeRepositoryApplicationProvider (this));
    public final ActionExeDao sceneActionExeDao;

    public SceneActionExeRepository() {
        final SceneNormalDatabase.InstanceProvider provider = SceneNormalDatabase.Companion;
        this.sceneActionExeDao = provider.getInstance((Application) applicationLazy.getValue()).getActionExeDao();
    }

    /**
     * clear
     *
     * @return res
     */
    @Override
    public boolean clear() {
        // Any non-negative count is success, so clearing an empty table returns true.
        int clear = this.sceneActionExeDao.clear();
        IntLogger.log("clear: action count = ", clear, "SceneActionExeRepository");
        boolean result = clear >= 0;
        BooleanLogger.log("clear: result#", result, "SceneActionExeRepository");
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
        // Zero deleted rows still returns true; only a negative count returns false.
        int delete = this.sceneActionExeDao.delete(sceneId);
        StringLogger.log("delete: scene#", sceneId, "SceneActionExeRepository");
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
        // True only when the insert returns a positive row id.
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
        // keyword may be null and goes to the DAO as given. A missing row gives null.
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
        return KoinComponent.DefaultImpls.getKoin();
    }


}
