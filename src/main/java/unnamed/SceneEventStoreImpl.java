package unnamed;

import com.hihonor.sceneservice.core.domain.entity.EventData;
import com.hihonor.sceneservice.core.infrastructure.entity.EventSceneRelationPo;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * SceneEventStore kept in the eventSceneRelation table of SceneNormalDatabase (eventId, eventKey,
 * sceneId), so the event -> scene relations survive a restart of the app.
 */
public final class SceneEventStoreImpl implements SceneEventStore {
    private final EventSceneRelationDao dao;

    public SceneEventStoreImpl(EventSceneRelationDao dao) {
        this.dao = dao;
    }

    @Override
    public List<EventEntry> values() {
        List<EventEntry> entries = new ArrayList<>();
        for (EventSceneRelationPo po : dao.findAll()) {
            entries.add(new EventEntry(po.getEventId(), po.getEventKey(), po.getSceneId()));
        }
        return entries;
    }

    @Override
    public boolean addEntry(EventEntry entry) {
        EventSceneRelationPo po = new EventSceneRelationPo();
        po.setEventId(entry.eventId);
        po.setEventKey(entry.eventKey);
        po.setSceneId(entry.sceneId);
        return dao.insert(po) > 0;
    }

    /** Whether the scene is registered for the event key (callers pass the event's key). */
    @Override
    public boolean hasEntry(String eventKey, String sceneId) {
        for (EventSceneRelationPo po : dao.findAll()) {
            if (eventKey.equals(po.getEventKey()) && sceneId.equals(po.getSceneId())) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean removeEntry(String eventKey, String sceneId) {
        return dao.delete(eventKey, sceneId) > 0;
    }

    /** Drops every relation of the scene (callers pass the scene id). */
    @Override
    public boolean remove(String sceneId) {
        return dao.deleteBySceneId(sceneId) >= 0;
    }

    @Override
    public boolean clear() {
        return dao.clear() >= 0;
    }

    @Override
    public Set<String> findSceneIds(EventData eventData) {
        return new LinkedHashSet<>(dao.findSceneIds(eventData.getEventId(), eventData.getKey()));
    }
}
