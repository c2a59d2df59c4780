package unnamed;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * List helpers the decompiled code calls (kotlin's arrayListOf for an array).
 */
public final class ListFactory {
    private ListFactory() {
    }

    public static <T> ArrayList<T> toArrayList(T[] values) {
        return new ArrayList<>(Arrays.asList(values));
    }
}
