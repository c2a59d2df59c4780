/*
 * ServiceLink that always reports inactive and returns null for both source and target.
 */
package unnamed;

public final class NullResultProvider implements ServiceLink {
    @Override
    public boolean isActive() {
        return false;
    }

    @Override
    public BinaryRecord getSource() {
        return null;
    }

    @Override
    public ProtoSyntax getTarget() {
        return null;
    }
}
