/*
 * A ValueSource that also exposes an untyped payload object.
 */
package unnamed;

public interface ValueProvider extends ValueSource
{
    Object getPayload();
}
