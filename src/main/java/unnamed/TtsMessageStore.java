/*
 * Storage for TtsMessage values keyed by string; mutating calls report success as boolean.
 */
package unnamed;

import com.hihonor.sceneservice.core.domain.entity.TtsMessage;

/**
 * [消息存储区]
 */
public interface TtsMessageStore {

    boolean save(TtsMessage ttsMessage);

    boolean deleteById(String str);

    boolean clear();

    TtsMessage query(String str);
}
