/*
 * Enumerates two kinds, CLASS and NamedClass, with no fields or behaviour attached.
 */
package unnamed;

public enum ClassKind {
    CLASS,
    NamedClass
}
