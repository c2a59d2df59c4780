package unnamed

/** A geo fence's centre that is no location (0, 0). */
class InvalidLocationException : IllegalArgumentException("location is invalid")
