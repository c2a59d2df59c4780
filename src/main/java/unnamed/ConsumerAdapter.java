package unnamed;
import kotlin.jvm.functions.Function1;

import kotlin.jvm.internal.Intrinsics;

import java.util.List;
import java.util.function.Consumer;

import org.apache.poi.poifs.filesystem.Entry;

/**
 * kind 0 hands each value to a Function1 target. Any other kind adds it to a List target
 * after casting to a POI Entry.
 */
public final class ConsumerAdapter implements Consumer {
    public final int kind;
    public final Object target;

    @Override // java.util.function.Consumer
    public final void accept(Object obj) {
        int i = this.kind;
        Object obj2 = this.target;
        switch (i) {
            case 0:
                Function1 function = (Function1) obj2;
                // Throws when the target is null.
                Intrinsics.checkParameterIsNotNull(function, "$tmp0");
                function.invoke(obj);

                return;
            default:
                ((List) obj2).add((Entry) obj);
                return;
        }
    }

    public ConsumerAdapter(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }
}
