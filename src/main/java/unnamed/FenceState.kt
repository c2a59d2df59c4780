package unnamed

/**
 * When GeoLocationFenceTrigger built a geo fence (elapsedRealtime, ms) and how long after that a
 * firing of it is dropped. (Not the awareness SDK's FenceState, which is the state of a fired fence.)
 */
data class FenceState(val triggerTime: Long, val limitMillis: Long)
