package unnamed

/** A geo fence's centre: latitude and longitude in the given coordinate system. */
data class LatLng(val latitude: Double, val longitude: Double, val locationType: LocationUtil.CoordinateType)
