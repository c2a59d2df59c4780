/*
 * Argument error carrying a fixed message, raised when no location is chosen.
 */
package unnamed;

public final class LocationNotSelectedException extends IllegalArgumentException {
    public LocationNotSelectedException() {
        super("location must be selected");
    }
}
