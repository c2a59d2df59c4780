/*
 * Callback2 that passes null to its parent constructor and ignores every result.
 */
package unnamed;

public final class NoOpCallback extends Callback2 {
    public NoOpCallback() {
        super(null);
    }

    @Override
    public final void onResult(int i, TypeMarker typeMarker) {
    }
}
