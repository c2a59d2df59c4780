/*
 * Five constants whose ordinals follow declaration order, SET being 0.
 */
package unnamed;

public enum MissingValuePolicy {
    SET,
    SKIP,
    FAIL,
    AS_EMPTY,
    DEFAULT,
}
