/*
 * Holds a non-null view state and a public dirty flag that starts false, and inherits the
 * translation listener stub's behaviour.
 */
package unnamed;

import java.util.Objects;

public final class ChangeTrackingHolder extends TranslationListener.TranslationListenerStub {
    public boolean dirty;
    public ViewState state;

    public ChangeTrackingHolder(ViewState viewState) {
        Objects.requireNonNull(viewState);
        this.state = viewState;
    }
}
