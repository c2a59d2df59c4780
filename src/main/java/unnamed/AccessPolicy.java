/*
 * Declares a one-call policy that returns one of four access decisions.
 */
package unnamed;

public interface AccessPolicy {

    /**
     * @return the decision
     */
    Decision decide();

    enum Decision {

        ALLOW,

        INDECISIVE,

        BLOCK_INACCESSIBLE,

        BLOCK_ALL
    }
}
