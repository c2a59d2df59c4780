package unnamed;

import com.hihonor.sceneservice.core.domain.entity.NfcUidRelationInfo;

import java.util.List;

/**
 * Which fence event keys an NFC tag uid belongs to (implemented by NfcUidRelationRepositoryImpl).
 */
public interface NfcUidRelationRepository {
    boolean delete(String eventKey);

    boolean deleteByNfcUid(String nfcUid);

    List<NfcUidRelationInfo> findByNfcUid(String nfcUid);

    boolean save(NfcUidRelationInfo nfcUidRelationInfo);

    String query(String eventKey);
}
