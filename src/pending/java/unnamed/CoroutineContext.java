/*
 * Defines a keyed set of coroutine context elements that are combined with plus, queried with get,
 * reduced with fold and trimmed with minusKey. A single Element is a context that holds only
 * itself, and DefaultImpls gives those single-element behaviours.
 */
package unnamed;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public interface CoroutineContext {

    interface Element extends CoroutineContext {
        @Override
        <E extends Element> E get(Key<E> key);

        Key<?> getKey();

        final class DefaultImpls {
            public static <E extends Element> E get(Element element, Key<E> key) {
                // Matches by key equality and returns this element or null.
                if (Intrinsics.areEqual(element.getKey(), key)) {
                    return (E) element;
                }
                return null;
            }

            public static CoroutineContext minusKey(Element element, Key<?> key) {
                // Removing the element's own key leaves the empty context; any other key leaves
                // the element unchanged.
                return Intrinsics.areEqual(element.getKey(), key) ? EmptyCoroutineContext.INSTANCE : element;
            }

            public static CoroutineContext plus(Element element, CoroutineContext context) {
                EmptyCoroutineContext instance = EmptyCoroutineContext.INSTANCE;
                // Adding the empty context returns this element itself; otherwise the other
                // context is folded onto this element.
                return context == instance ? element : (CoroutineContext) context.fold(element, nt.b);
            }
        }
    }

    interface Key<E extends Element> {
    }

    <R> R fold(R initial, Function2<? super R, ? super Element, ? extends R> operation);

    <E extends Element> E get(Key<E> key);

    CoroutineContext minusKey(Key<?> key);

    CoroutineContext plus(CoroutineContext context);
}
