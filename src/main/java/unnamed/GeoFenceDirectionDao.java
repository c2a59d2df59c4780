/*
 * Storage operations for geofence direction records: insert, keyed query and delete, and clear.
 */
package unnamed;

import com.hihonor.sceneservice.core.infrastructure.entity.GeoFenceDirectionPo;

public interface GeoFenceDirectionDao {

    int delete(String str);

    long insert(GeoFenceDirectionPo geoFenceDirectionPo);

    GeoFenceDirectionPo query(String str);

    int clear();
}
