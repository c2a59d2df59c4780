/*
 * Declares storage for TTS message records, queried and counted per tenant id.
 */
package unnamed;

import com.hihonor.sceneservice.core.infrastructure.entity.TtsMessagePo;

import java.util.List;

public interface TtsMessageDao {

    long insert(TtsMessagePo ttsMessage);

    List<TtsMessagePo> query(String tenantId);

    int count(String tenantId);

    int clear();
}
