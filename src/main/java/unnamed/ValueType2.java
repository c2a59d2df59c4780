/*
 * Lists the value kinds, with separate empty forms for arrays, objects and strings.
 */
package unnamed;

public enum ValueType2 {
    Array,
    Object,
    Integer,
    Float,
    Boolean,
    String,
    Binary,
    EmptyArray,
    EmptyObject,
    EmptyString
}
