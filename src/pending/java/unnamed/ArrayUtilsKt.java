/*
 * Static array helpers in Kotlin standard library style. Most check their array argument with
 * KotlinIntrinsics and then delegate to Arrays or System.arraycopy. contains builds on
 * indexOfElement, and copyIntoWithDefaults fills in default bounds before calling copyInto.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.NoSuchElementException;

public class ArrayUtilsKt extends ArrayUtilsBase {
    /**
     * Returns the Arrays.asList view, which has a fixed size and writes through to the array.
     */
    public static final List asFixedList(Object[] objArr) {
        KotlinIntrinsics.checkParameterIsNotNull(objArr, "<this>");
        List asList = Arrays.asList(objArr);
        KotlinIntrinsics.checkNotNullValue(asList, "asList(this)");
        return asList;
    }

    public static final byte[] copyOfRange2(byte[] copyOfRange2, int i, int i2) {
        KotlinIntrinsics.checkParameterIsNotNull(copyOfRange2, "<this>");
        int length = copyOfRange2.length;
        // Only toIndex is checked here: toIndex 5 on a 4-byte array throws "toIndex (5) is greater
        // than size (4)."; other bad bounds are left to Arrays.copyOfRange.
        if (i2 <= length) {
            byte[] copyOfRange = Arrays.copyOfRange(copyOfRange2, i, i2);
            KotlinIntrinsics.checkNotNullValue(copyOfRange, "copyOfRange(this, fromIndex, toIndex)");
            return copyOfRange;
        }
        throw new IndexOutOfBoundsException(StringConcat.concat("toIndex (", i2, ") is greater than size (", length, ")."));
    }

    public static final <T> List<T> toListOf(T[] objArr) {
        KotlinIntrinsics.checkParameterIsNotNull(objArr, "<this>");
        int length = objArr.length;
        // Zero elements give the shared EmptyList, one gives a singleton list, and more give a new
        // ArrayList built from the array.
        if (length == 0) {
            return EmptyList.INSTANCE;
        }
        if (length != 1) {
            return new ArrayList(new ArrayAsList(objArr, false));
        }
        return ListFactory.singletonList(objArr[0]);
    }

    public static final <T> boolean contains(T[] tArr, T t) {
        KotlinIntrinsics.checkParameterIsNotNull(tArr, "<this>");
        return indexOfElement(tArr, t) >= 0;
    }

    /**
     * Copies source elements from i2 up to i3 (exclusive) into destination starting at i, then
     * returns destination; i=2, i2=1, i3=4 copies three elements into destination positions 2 to
     * 4.
     */
    public static final byte[] copyInto(byte[] bArr, byte[] bArr2, int i, int i2, int i3) {
        KotlinIntrinsics.checkParameterIsNotNull(bArr, "<this>");
        KotlinIntrinsics.checkParameterIsNotNull(bArr2, "destination");
        System.arraycopy(bArr, i2, bArr2, i, i3 - i2);
        return bArr2;
    }

    public static final Object[] copyInto(Object[] objArr, Object[] objArr2, int i, int i2, int i3) {
        KotlinIntrinsics.checkParameterIsNotNull(objArr, "<this>");
        KotlinIntrinsics.checkParameterIsNotNull(objArr2, "destination");
        System.arraycopy(objArr, i2, objArr2, i, i3 - i2);
        return objArr2;
    }

    // bits 2, 4 and 8 of i4 select the default for the matching argument
    public static Object[] copyIntoWithDefaults(Object[] objArr, Object[] objArr2, int i, int i2, int i3, int i4) {
        // A mask of 14 sets all three defaults and copies the whole source to the start of
        // destination.
        if ((i4 & 2) != 0) {
            i = 0;
        }
        if ((i4 & 4) != 0) {
            i2 = 0;
        }
        if ((i4 & 8) != 0) {
            i3 = objArr.length;
        }
        return copyInto(objArr, objArr2, i, i2, i3);
    }

    /**
     * Nulls out the range from i inclusive to i2 exclusive.
     */
    public static final void fill(Object[] objArr, int i, int i2) {
        KotlinIntrinsics.checkParameterIsNotNull(objArr, "<this>");
        Arrays.fill(objArr, i, i2, (Object) null);
    }

    /**
     * Keeps the non-null elements, in array order, in a new list; the array itself is not
     * null-checked, so a null array fails on its length.
     */
    public static final <T> List<T> filterNotNullToList(T[] objArr) {
        ArrayList arrayList = new ArrayList();
        int length = objArr.length;
        for (int i = 0; i < length; i++) {
            T t = objArr[i];
            if (t != null) {
                arrayList.add(t);
            }
        }
        return arrayList;
    }

    /**
     * An empty array gives -1.
     */
    public static final <T> int lastIndex(T[] objArr) {
        KotlinIntrinsics.checkParameterIsNotNull(objArr, "<this>");
        return objArr.length - 1;
    }

    public static final <T> int indexOfElement(T[] objArr, T t) {
        KotlinIntrinsics.checkParameterIsNotNull(objArr, "<this>");
        int i = 0;
        // A null target is found by identity and any other by KotlinIntrinsics.areEqual; the first
        // match wins and no match gives -1.
        if (t == null) {
            int length = objArr.length;
            while (i < length) {
                if (objArr[i] == null) {
                    return i;
                }
                i++;
            }
        } else {
            int length2 = objArr.length;
            while (i < length2) {
                if (KotlinIntrinsics.areEqual(t, objArr[i])) {
                    return i;
                }
                i++;
            }
        }
        return -1;
    }

    /**
     * Returns the only element; an empty array throws NoSuchElementException and a longer one
     * IllegalArgumentException.
     */
    public static final char single(char[] cArr) {
        KotlinIntrinsics.checkParameterIsNotNull(cArr, "<this>");
        int length = cArr.length;
        if (length == 0) {
            throw new NoSuchElementException("Array is empty.");
        } else if (length == 1) {
            return cArr[0];
        } else {
            throw new IllegalArgumentException("Array has more than one element.");
        }
    }
}
