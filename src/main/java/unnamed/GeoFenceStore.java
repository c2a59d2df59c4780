/*
 * Storage contract for GeoFenceDirect entries: add one, clear all, or delete or query one by a
 * string, with boolean results for the changes.
 */
package unnamed;

import com.hihonor.sceneservice.core.domain.entity.GeoFenceDirect;

public interface GeoFenceStore {
    boolean add(GeoFenceDirect geoFence);

    boolean clear();

    boolean delete(String str);

    GeoFenceDirect query(String str);
}
