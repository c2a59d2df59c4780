/*
 * Concrete serializable failure that adds nothing to BaseFailure except a fixed serial version.
 */
package unnamed;

public final class DefaultFailure extends BaseFailure {

    private static final long serialVersionUID = -7203498180754925124L;
}
