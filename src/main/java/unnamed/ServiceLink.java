/*
 * An interface exposing an active flag and source and target objects.
 */
package unnamed;

public interface ServiceLink {
    boolean isActive();

    BinaryRecord getSource();

    ProtoSyntax getTarget();

}
