/*
 * Adapts an IterableSource into a Java Iterable. Each iterator() call fetches a new iterator from
 * the source, with nothing cached here.
 */
package unnamed;

import kotlin.jvm.internal.markers.KMappedMarker;

import java.util.Iterator;

public final class ObjectIterable implements Iterable<Object>, KMappedMarker {
    public final IterableSource source;

    public ObjectIterable(IterableSource iterableSource) {
        this.source = iterableSource;
    }

    @Override // java.lang.Iterable
    public final Iterator<Object> iterator() {
        return this.source.iterator();
    }
}
