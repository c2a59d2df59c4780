/*
 * Carries no config: getConfig returns null, and isEnabled reports the active flag given to the
 * constructor.
 */
package unnamed;

public final class EmptyState implements ConfigSource3 {
    public final boolean active;

    @Override
    public final String toString() {
        // Prints as Empty{Active} when active, otherwise Empty{New}.
        return StringBuilderUtils.appendAndClose(TextUtils2.newBuilder("Empty{"), this.active ? "Active" : "New", '}');
    }

    public EmptyState(boolean active) {
        this.active = active;
    }

    @Override
    public final boolean isEnabled() {
        return this.active;
    }

    @Override
    public final AlwaysTrueResult getConfig() {
        return null;
    }
}
