package unnamed;

import java.util.Set;

/**
 * Keeps, per fence key, the subscriber keys (registrants) that use the fence.
 */
public interface FenceRegisterStore {
    boolean save(String fenceKey, String registrant);

    boolean remove(String fenceKey, String registrant);

    boolean clear();

    boolean hasNoRegistrants(String fenceKey);

    Set<String> queryRegistrants(String fenceKey);
}
