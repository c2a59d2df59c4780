/*
 * Nine constants naming kinds of JSON value, with no behavior attached.
 */
package unnamed;

public enum JsonType {
    ARRAY,
    BINARY,
    BOOLEAN,
    MISSING,
    NULL,
    NUMBER,
    OBJECT,
    POJO,
    STRING
}
