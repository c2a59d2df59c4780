package com.hihonor.sceneservice.core.infrastructure.repository;

import android.app.Application;

import com.hihonor.sceneservice.core.domain.entity.TtsMessage;
import com.hihonor.sceneservice.core.infrastructure.entity.TtsMessagePo;

import java.util.List;

import unnamed.Koin;
import unnamed.KoinProvider;
import unnamed.Lazy;
import unnamed.LazyKt;
import unnamed.LazyThreadMode;
import unnamed.LogUtil;
import unnamed.SceneLog;
import unnamed.TtsMessageDao;
import unnamed.TtsMessageStore;

public final class SceneTtsMessageRepository implements KoinProvider, TtsMessageStore {
    private static final String TAG = "SceneTtsMessageRepository";

    public final Lazy applicationLazy = LazyKt.lazy(LazyThreadMode.SYNCHRONIZED,
        new TtsApplicationProvider(this));

    /**
     * This must stay below applicationLazy, because the initializer forces the lazy value during
     * construction.
     */
    public final TtsMessageDao ttsMessageDao = SceneNormalDatabase.provider
        .getDatabase((Application) applicationLazy.getValue()).ttsMessageDao();

    @Override
    public boolean save(TtsMessage message) {
        TtsMessagePo po = new TtsMessagePo();
        po.setPlayMessagePosition(message.getPlayMessagePosition());
        po.setSceneGroupId(message.getSceneGroupId());
        po.setSceneId(message.getSceneId());
        // Success means the insert returned a positive row id.
        long id = ttsMessageDao.insert(po);
        SceneLog.logInfo(TAG, "save:action#" + id);
        return id > 0;
    }

    @Override
    public boolean deleteById(String sceneId) {
        // Any non-negative value from the DAO reports success, including 0.
        int count = ttsMessageDao.count(sceneId);
        LogUtil.logWithCount("deleteBySceneId:action#", count, TAG);
        return count >= 0;
    }

    @Override
    public boolean clear() {
        // An already empty table gives 0 and still reports success.
        int result = ttsMessageDao.clear();
        LogUtil.logWithCount("clear:action#", result, TAG);
        return result >= 0;
    }

    @Override
    public TtsMessage query(String sceneId) {
        TtsMessage message = null;
        List<TtsMessagePo> data = ttsMessageDao.query(sceneId);
        SceneLog.logInfo(TAG, "query:action#" + data);
        // Only the first returned row is used, and any others are ignored. An empty result returns
        // null.
        if (!data.isEmpty()) {
            message = new TtsMessage();
            message.setPlayMessagePosition(data.get(0).getPlayMessagePosition());
            message.setSceneGroupId(data.get(0).getSceneGroupId());
            message.setSceneId(data.get(0).getSceneId());
        }
        return message;
    }

    @Override
    public Koin getKoin() {
        // Uses the global Koin instance, the same one the Application lookup falls back to.
        return KoinProvider.GlobalKoinHolder.getGlobalKoin();
    }
}
