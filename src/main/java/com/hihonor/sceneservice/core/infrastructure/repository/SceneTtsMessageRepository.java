/*
 * Keeps TTS play positions per scene in one table through TtsMessageDao, resolving the Application
 * from the global Koin context at construction. save and query convert between TtsMessage and
 * TtsMessagePo field by field, copying the play position, scene group id and scene id.
 */
package com.hihonor.sceneservice.core.infrastructure.repository;

import org.koin.core.component.KoinComponent;
import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;

import android.app.Application;

import com.hihonor.sceneservice.core.domain.entity.TtsMessage;
import com.hihonor.sceneservice.core.infrastructure.entity.TtsMessagePo;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;
import unnamed.SceneLog;
import unnamed.TtsMessageDao;
import unnamed.TtsMessageStore;

public final class SceneTtsMessageRepository implements KoinComponent, TtsMessageStore {
    private static final String TAG = "SceneTtsMessageRepository";

    /**
     * Declared before ttsMessageDao because that field's initializer reads it right away.
     */
    public final Lazy applicationLazy = LazyKt.lazy(LazyThreadSafetyMode.SYNCHRONIZED,
        new TtsApplicationProvider(this));

    public final TtsMessageDao ttsMessageDao = SceneNormalDatabase.provider
        .getDatabase((Application) applicationLazy.getValue()).getTtsMessageDao();

    @Override
    public boolean save(TtsMessage message) {
        TtsMessagePo po = new TtsMessagePo();
        po.setPlayMessagePosition(message.getPlayMessagePosition());
        po.setSceneGroupId(message.getSceneGroupId());
        po.setSceneId(message.getSceneId());
        long id = ttsMessageDao.insert(po);
        SceneLog.logInfo(TAG, "save:action#" + id);
        // A positive row id counts as saved.
        return id > 0;
    }

    @Override
    public boolean deleteById(String sceneId) {
        int count = ttsMessageDao.count(sceneId);
        SceneLog.logInfo(TAG, "deleteBySceneId:action#" + count);
        return count >= 0;
    }

    @Override
    public boolean clear() {
        // Any non-negative count is success, so clearing an empty table still returns true.
        int result = ttsMessageDao.clear();
        SceneLog.logInfo(TAG, "clear:action#" + result);
        return result >= 0;
    }

    @Override
    public TtsMessage query(String sceneId) {
        TtsMessage message = null;
        List<TtsMessagePo> data = ttsMessageDao.query(sceneId);
        SceneLog.logInfo(TAG, "query:action#" + data);
        // Only the first row the DAO returns is used; an empty result returns null.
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
        // Gives TtsApplicationProvider the global Koin context for its root scope lookup.
        return GlobalContext.INSTANCE.get();
    }
}
