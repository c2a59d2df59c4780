/*
 * Number that keeps its decimal text and parses it again on every numeric conversion, so equality
 * and hashing follow the exact text: "1" and "1.0" are unequal. Java serialization writes a
 * BigDecimal in its place, and reading this class directly is refused.
 */
package unnamed;

import java.io.IOException;
import java.io.InvalidObjectException;
import java.io.ObjectInputStream;
import java.io.ObjectStreamException;
import java.math.BigDecimal;

public final class StringBackedNumber extends Number {
    public final String value;

    public StringBackedNumber(String str) {
        this.value = str;
    }

    private Object writeReplace() throws ObjectStreamException {
        return new BigDecimal(this.value);
    }

    @Override // java.lang.Number
    public final double doubleValue() {
        return Double.parseDouble(this.value);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof StringBackedNumber)) {
            return false;
        }
        StringBackedNumber stringBackedNumber = (StringBackedNumber) obj;
        String str3 = this.value;
        String str4 = stringBackedNumber.value;
        if (str3 == str4 || str3.equals(str4)) {
            return true;
        }
        return false;
    }

    @Override // java.lang.Number
    public final float floatValue() {
        return Float.parseFloat(this.value);
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }

    @Override // java.lang.Number
    public final int intValue() {
        try {
            return Integer.parseInt(this.value);
        } catch (NumberFormatException unused) {
            try {
                // Values beyond int range but within long keep only the low 32 bits: "3000000000"
                // becomes -1294967296.
                return (int) Long.parseLong(this.value);
            } catch (NumberFormatException unused2) {
                // Decimal or larger text falls back to BigDecimal, e.g. "1.5" yields 1; text that
                // is no number throws NumberFormatException here.
                return new BigDecimal(this.value).intValue();
            }
        }
    }

    @Override // java.lang.Number
    public final long longValue() {
        try {
            return Long.parseLong(this.value);
        } catch (NumberFormatException unused) {
            // Same BigDecimal fallback as intValue, for decimals and values beyond long range.
            return new BigDecimal(this.value).longValue();
        }
    }

    @Override
    public final String toString() {
        return this.value;
    }

    private void readObject(ObjectInputStream objectInputStream) throws IOException {
        throw new InvalidObjectException("Deserialization is unsupported");
    }
}
