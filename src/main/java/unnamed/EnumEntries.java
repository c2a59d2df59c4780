/*
 * Serializes an enum's entry list by keeping only the enum class. On deserialization, readResolve
 * rebuilds the entries from that class's constants, so the result holds the entries of the enum
 * class as loaded at that point.
 */
package unnamed;

import kotlin.enums.EnumEntriesKt;
import kotlin.jvm.internal.Intrinsics;

import java.io.Serializable;

public final class EnumEntries<E extends Enum<E>> implements Serializable {
    public final Class<E> enumClass;
    private static final long serialVersionUID = 0;

    public EnumEntries(E[] entries) {
        KotlinIntrinsics.checkParameterIsNotNull(entries, "entries");
        // The array's runtime component type gives the enum class even when the array is empty.
        Class componentType = entries.getClass().getComponentType();
        KotlinIntrinsics.checkNotNull(componentType);
        this.enumClass = componentType;
    }

    /**
     * Serialization calls this after reading, and its return value replaces this object.
     */
    private final Object readResolve() {
        Object[] enumConstants = this.enumClass.getEnumConstants();
        Intrinsics.checkNotNullExpressionValue(enumConstants, "c.enumConstants");
        return EnumEntriesKt.enumEntries((Enum[]) enumConstants);
    }
}
