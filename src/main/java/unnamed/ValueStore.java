package unnamed;

import java.util.Map;

/**
 * Interface of eight operations over untyped values: creating, merging, looking up, releasing,
 * testing membership, computing an int, and two Map views.
 */
public interface ValueStore {
    Object merge(Object obj, Object newObj);

    Object lookup(Object obj);

    void release(Object obj);

    Object newInstance();

    Map<?, ?> toMapView(Object obj);

    int computeItem(int number, Object key, Object value);

    boolean contains(Object entry);

    Map<?, ?> toMap(Object obj);
}
