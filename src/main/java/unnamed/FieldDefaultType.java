/*
 * Gives each protobuf field kind its default value, which getDefaultDefault returns as an Object.
 * The four numeric kinds get zero, BOOLEAN gets false, STRING the empty string and BYTE_STRING
 * ByteString.EMPTY, while ENUM and MESSAGE get null.
 */
package unnamed;

import com.google.protobuf.ByteString;

public enum FieldDefaultType {
    INT(0),

    LONG(0L),

    FLOAT(0F),

    DOUBLE(0D),

    BOOLEAN(false),

    STRING(""),

    BYTE_STRING(ByteString.EMPTY),

    ENUM(null),

    MESSAGE(null);

    private final Object defaultDefault;

    FieldDefaultType(Object defaultDefault) {
        this.defaultDefault = defaultDefault;
    }

    /** Gets the default default for this type. */
    public Object getDefaultDefault() {
        return defaultDefault;
    }
}
