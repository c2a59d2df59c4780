/*
 * Room insertion adapter that writes one EventSceneRelationPo into eventSceneRelation, replacing
 * any row it conflicts with.
 */
package unnamed;

import androidx.room.EntityInsertionAdapter;

import androidx.room.RoomDatabase;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.hihonor.sceneservice.core.infrastructure.entity.EventSceneRelationPo;

public final class EventSceneRelationInserter extends EntityInsertionAdapter<EventSceneRelationPo>
{
    public EventSceneRelationInserter(final RoomDatabase roomDatabase) {
        super(roomDatabase);
    }
    
    @Override
    public final String createQuery() {
        // OR REPLACE makes a conflicting insert remove the existing row instead of failing.
        return "INSERT OR REPLACE INTO `eventSceneRelation` (`eventId`,`eventKey`,`sceneId`) VALUES (?,?,?)";
    }
    
    @Override
    public final void bind(final SupportSQLiteStatement supportSQLiteStatement, final EventSceneRelationPo entity) {
        final EventSceneRelationPo eventSceneRelationPo = entity;
        if (eventSceneRelationPo.getEventId() == null) {
            supportSQLiteStatement.bindNull(1);
        }
        else {
            supportSQLiteStatement.bindString(1, eventSceneRelationPo.getEventId());
        }
        if (eventSceneRelationPo.getEventKey() == null) {
            supportSQLiteStatement.bindNull(2);
        }
        else {
            supportSQLiteStatement.bindString(2, eventSceneRelationPo.getEventKey());
        }
        if (eventSceneRelationPo.getSceneId() == null) {
            supportSQLiteStatement.bindNull(3);
        }
        else {
            supportSQLiteStatement.bindString(3, eventSceneRelationPo.getSceneId());
        }
    }
}
