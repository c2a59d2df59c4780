/*
 * Two-constant enum naming a strict and a lenient validation choice.
 */
package unnamed;

public enum ValidationMode {
    STRICT,
    LENIENT,
}
