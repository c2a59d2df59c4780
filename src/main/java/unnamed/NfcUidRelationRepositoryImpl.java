/*
 * Turns repository calls about links between an event key and an NFC UID into DAO calls,
 * converting between the domain entity and the persistence object along the way. Writes copy the
 * event key and NFC UID into a new persistence object, and reads copy them back into new domain
 * entities. Deletes and inserts report success as a boolean taken from the DAO's returned count or
 * id. Koin lookups go to the global context.
 */
package unnamed;

import org.koin.core.component.KoinComponent;
import org.koin.core.Koin;
import org.koin.core.context.GlobalContext;

import com.hihonor.sceneservice.core.domain.entity.NfcUidRelationInfo;
import com.hihonor.sceneservice.core.infrastructure.entity.NfcUidRelationPo;

import java.util.ArrayList;
import java.util.List;

public final class NfcUidRelationRepositoryImpl implements NfcUidRelationRepository, KoinComponent {
    public final NfcUidRelationDao dao;

    public NfcUidRelationRepositoryImpl(final NfcUidRelationDao nfcUidRelationDao) {
        KotlinIntrinsics.checkParameterIsNotNull(nfcUidRelationDao, "nfcUidRelationDao");
        dao = nfcUidRelationDao;
    }

    @Override
    public final boolean delete(String eventKey) {
        KotlinIntrinsics.checkParameterIsNotNull(eventKey, "eventKey");
        SceneLog.logInfo("NfcUidRelationRepository", "delete1");
        int deletedCount = dao.delete(eventKey);
        SceneLog.logInfo("NfcUidRelationRepository",
                TextUtils2.newBuilder("delete1: eventKey :").append(String.valueOf(eventKey)).toString());
        // Any non-negative count counts as success, so deleting a key that matched no row (count
        // 0) still returns true.
        return deletedCount >= 0;
    }

    @Override
    public final boolean deleteByNfcUid(String nfcUid) {
        KotlinIntrinsics.checkParameterIsNotNull(nfcUid, "nfcUid");
        SceneLog.logInfo("NfcUidRelationRepository", "deleteByNfcUid");
        // Same rule as delete: a count of 0 still returns true.
        return dao.deleteByNfcUid(nfcUid) >= 0;
    }

    @Override
    public final List<NfcUidRelationInfo> findByNfcUid(String nfcUid) {
        KotlinIntrinsics.checkParameterIsNotNull(nfcUid, "nfcUid");
        Iterable iterable = dao.findByNfcUid(nfcUid);
        // Stays null when the DAO returns null, so callers can receive null rather than an empty
        // list.
        ArrayList<NfcUidRelationInfo> arrayList = null;
        if (iterable != null) {
            // Pre-sizes to the source size when it is a Collection, otherwise to 10.
            arrayList = new ArrayList<>(kotlin.collections.CollectionsKt.collectionSizeOrDefault(iterable, 10));

            for (NfcUidRelationPo nfcUidRelationPo : (Iterable<NfcUidRelationPo>) iterable) {
                NfcUidRelationInfo nfcUidRelationInfo = new NfcUidRelationInfo();
                nfcUidRelationInfo.setEventKey(nfcUidRelationPo.getEventKey());
                nfcUidRelationInfo.setNfcUid(nfcUidRelationPo.getNfcUid());
                arrayList.add(nfcUidRelationInfo);
            }
        }
        return arrayList;
    }

    @Override
    public final boolean save(NfcUidRelationInfo nfcUidRelationInfo) {
        SceneLog.logInfo("NfcUidRelationRepository", "save");
        NfcUidRelationPo nfcUidRelationPo = new NfcUidRelationPo();
        nfcUidRelationPo.setEventKey(nfcUidRelationInfo.getEventKey());
        nfcUidRelationPo.setNfcUid(nfcUidRelationInfo.getNfcUid());
        // Success needs an insert result above 0; a result of 0 or less returns false.
        return dao.insert(nfcUidRelationPo) > 0L;
    }

    @Override
    public final Koin getKoin() {
        return GlobalContext.INSTANCE.get();
    }

    @Override
    public final String query(String eventKey) {
        KotlinIntrinsics.checkParameterIsNotNull(eventKey, "eventKey");
        // The DAO's answer for the key is returned unchanged, null included.
        return dao.query(eventKey);
    }

}
