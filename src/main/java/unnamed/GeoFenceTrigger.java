/*
 * Describes an awareness check that registers a geofence: it supplies a Bundle for an enter event
 * on a fixed circular area, names the check and fence type, and declares that it depends on the
 * base service, needs the "gps" action and allows up to five retries.
 */
package unnamed;

import android.os.Bundle;

import java.util.Set;

public final class GeoFenceTrigger extends AwarenessSupportChecker {
    @Override // unnamed.AwarenessSupportChecker
    public final Bundle createFenceBundle() {
        Bundle bundle = new Bundle();
        bundle.putString("action", "enter");
        // Fixed centre in degrees; together with radius 500 it defines the fence area.
        bundle.putDouble("latitude", 31.97613001225506d);
        bundle.putDouble("longitude", 118.75269401924774d);
        bundle.putInt("radius", 500);
        bundle.putInt("accuracy", 3);
        return bundle;
    }

    @Override // unnamed.AwarenessSupportChecker
    public final boolean dependsOnBaseService() {
        return true;
    }

    @Override // unnamed.AwarenessSupportChecker
    public final String getCheckerName() {
        return "GeoLocationFenceTrigger";
    }

    @Override // unnamed.AwarenessSupportChecker
    public final String getFenceType() {
        return "GeoFence";
    }

    @Override // unnamed.AwarenessSupportChecker
    public final int getMaxRetries() {
        return 5;
    }

    @Override // unnamed.AwarenessSupportChecker
    public final Set<String> getRequiredActions() {
        return NetworkUtils.singletonSet("gps");
    }
}
