/*
 * A two-argument function over a CharSequence and a start index. It finds the first position at or
 * after the start that holds any of chars, ignoring case when ignoreCase is set, and returns
 * Pair(index, 1) for the one-character match, or null when none is found. For example, "a,b" with
 * ',' from 0 gives (1, 1).
 */
package unnamed;

import kotlin.Pair;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class CharIndexOfFunction extends Lambda<Object> implements Function2<Object, Object, Object> {
    public final char[] chars;
    public final boolean ignoreCase;

    public CharIndexOfFunction(char[] chars, boolean ignoreCase) {
        super(2);
        this.chars = chars;
        this.ignoreCase = ignoreCase;
    }

    @Override
    public final Object invoke(Object receiver, Object startIndex) {
        CharSequence charSequence = (CharSequence) receiver;
        int intValue = ((Number) startIndex).intValue();
        Intrinsics.checkNotNullParameter(charSequence, "$this$$receiver");
        int index = StringsKt.indexOfAny(charSequence, this.chars, intValue, this.ignoreCase);
        if (index < 0) {
            return null;
        }
        return new Pair(index, 1);
    }
}
