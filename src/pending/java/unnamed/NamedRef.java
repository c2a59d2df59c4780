/*
 * Mutable pair of a reference target and a name.
 */
package unnamed;

public final class NamedRef {
    public RefTarget target;
    public String name;

    public NamedRef(RefTarget target, String name) {
        this.target = target;
        this.name = name;
    }
}
