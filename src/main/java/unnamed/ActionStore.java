package unnamed;

import com.hihonor.sceneservice.core.domain.entity.GeoFenceDirect;

/**
 * Store of the last geo-fence direction per condition key (GeoFenceDirectionRepository over the
 * geoFenceDirection table), as GeoLocationFenceTrigger uses it.
 */
public interface ActionStore {
    boolean clear();

    boolean delete(String key);

    boolean add(GeoFenceDirect geoFenceAction);

    GeoFenceDirect query(String key);
}
