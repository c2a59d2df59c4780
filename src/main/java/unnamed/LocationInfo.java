/*
 * Immutable value holding a coordinate pair and its coordinate type; equality, hashing and text
 * form all use those three fields.
 */
package unnamed;

public final class LocationInfo {
    public final double latitude;
    public final double longitude;
    public final LocationUtil.CoordinateType locationType;

    @Override
    public String toString() {
        // For example, latitude 1.5, longitude 2.0 and a type printing as X give
        // LocationInfo(latitude=1.5, longitude=2.0, locationType=X).
        return "LocationInfo(latitude=" + this.latitude + ", longitude=" + this.longitude + ", locationType=" + this.locationType + ')';
    }

    public LocationInfo(double latitude, double longitude, LocationUtil.CoordinateType coordinateType) {
        KotlinIntrinsics.checkParameterIsNotNull(coordinateType, "locationType");
        this.latitude = latitude;
        this.longitude = longitude;
        this.locationType = coordinateType;
    }

    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof LocationInfo)) {
                return false;
            }
            LocationInfo locationInfo = (LocationInfo) obj;
            // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, which
            // keeps equals consistent with Double.hashCode; the type is compared by identity.
            if (Double.compare(this.latitude, locationInfo.latitude) != 0 || Double.compare(this.longitude, locationInfo.longitude) != 0 || this.locationType != locationInfo.locationType) {
                return false;
            }
            return true;
        }
        return true;
    }

    public final int hashCode() {
        // Combines the three hashes as (h(lat) * 31 + h(lon)) * 31 + h(type); int overflow wraps
        // around silently.
        return (((Double.hashCode(this.latitude) * 31) + Double.hashCode(this.longitude)) * 31) + this.locationType.hashCode();
    }
}
