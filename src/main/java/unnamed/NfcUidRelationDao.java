package unnamed;

import com.hihonor.sceneservice.core.infrastructure.entity.NfcUidRelationPo;

import java.util.List;

/**
 * Room DAO of the `nfc_uid_relation` table (eventKey -> nfcUid) in SceneServiceDatabase, as
 * NfcUidRelationRepositoryImpl calls it.
 */
public interface NfcUidRelationDao {
    long insert(NfcUidRelationPo po);

    int delete(String eventKey);

    int deleteByNfcUid(String nfcUid);

    List<NfcUidRelationPo> findByNfcUid(String nfcUid);

    String query(String eventKey);
}
