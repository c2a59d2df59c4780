/*
 * Holds a pending value together with how it must be stored, linked to a parent node so that
 * several pending writes can form a chain. Each subclass decides how write puts the value into the
 * target object: as a map entry under a key, through a Jackson any-setter with a field name, or
 * through a bean property setter. The caller chooses the target passed to write; the node keeps
 * only the value and the way to store it.
 */
package unnamed;

import java.io.IOException;
import java.util.Map;

import com.fasterxml.jackson.databind.deser.SettableAnyProperty;
import com.fasterxml.jackson.databind.deser.SettableBeanProperty;

public abstract class PathNode {
    public final PathNode parent;
    public final Object value;

    public PathNode(PathNode parent, Object value) {
        this.parent = parent;
        this.value = value;
    }

    public abstract void write(Object oldobj) throws IOException;

    public static final class MapEntryNode extends PathNode {
        public final Object key;

        public MapEntryNode(PathNode parent, Object value, Object key) {
            super(parent, value);
            this.key = key;
        }

        /**
         * The target must be a Map. An existing entry under the same key is replaced.
         */
        @Override
        public final void write(Object oldobj) throws IOException {
            ((Map) oldobj).put(this.key, this.value);
        }
    }

    public static final class FieldNode extends PathNode {
        public final SettableAnyProperty fieldWriter;
        public final String fieldName;

        public FieldNode(PathNode parent, Object value, SettableAnyProperty fieldWriter, String fieldName) {
            super(parent, value);
            this.fieldWriter = fieldWriter;
            this.fieldName = fieldName;
        }

        @Override
        public final void write(Object oldobj) throws IOException {
            this.fieldWriter.set(oldobj, this.fieldName, this.value);
        }
    }

    public static final class ElementNode extends PathNode {
        public final SettableBeanProperty elementWriter;

        public ElementNode(PathNode parent, Object value, SettableBeanProperty elementWriter) {
            super(parent, value);
            this.elementWriter = elementWriter;
        }

        @Override
        public final void write(Object oldobj) throws IOException {
            this.elementWriter.set(oldobj, this.value);
        }
    }
}
