/*
 * Tracks one nesting level of a JSON read: its type code, entry index, current field name and
 * value, and the line and column where it began. Each parent caches a single child and resets it
 * on reuse, so a child handed out becomes stale once its parent's getOrCreate method is called
 * again. An optional DupDetector per level rejects repeated field names.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonLocation;
import com.fasterxml.jackson.core.JsonParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.io.ContentReference;
import com.fasterxml.jackson.core.json.DupDetector;

public final class Scope extends JsonStreamContext {
    public Scope child;
    public String name;
    public Object value;
    public final Scope parent;
    public DupDetector table;
    public int line;
    public int column;

    public final void declare(String key) throws JsonProcessingException {
        name = key;
        DupDetector linear = table;
        // The name is stored before the check, so after a duplicate it still holds the offending
        // key; the parser is passed to the exception only when the detector's source is a
        // JsonParser, otherwise null.
        if (linear != null && linear.isDup(key)) {
            Object source = linear.getSource();
            throw new JsonParseException(source instanceof JsonParser ? (JsonParser) source : null, ProviderUtils.concatThree("Duplicate field '", key, "'"));
        }
    }

    public Scope(Scope parent, DupDetector symbolTable, int type, int line, int column) {
        this.parent = parent;
        table = symbolTable;
        this.type = type;
        this.line = line;
        this.column = column;
        index = -1;
    }

    @Override
    public final String getFieldName() {
        return name;
    }

    @Override
    public final Object getValue() {
        return value;
    }

    @Override
    public final JsonStreamContext getParent() {
        return parent;
    }

    @Override
    public final void setCurrentValue(Object object) {
        value = object;
    }

    /**
     * A new child gets its own detector through table.child(), so duplicate checks stay per level.
     * Once cached, the child is reset with type 1 and is not allocated again.
     */
    public final Scope getOrCreateChild(int line, int column) {
        Scope scope = child;
        if (scope == null) {
            DupDetector symbolTable = table;
            scope = new Scope(this, symbolTable == null ? null : symbolTable.child(), 1, line, column);
            child = scope;
        } else {
            scope.reset(1, line, column);
        }
        return scope;
    }

    public final Scope getOrCreateAltChild(int line, int column) {
        Scope scope = child;
        if (scope == null) {
            DupDetector symbolTable = table;
            scope = new Scope(this, symbolTable == null ? null : symbolTable.child(), 2, line, column);
            child = scope;
        } else {
            scope.reset(2, line, column);
        }
        return scope;
    }

    /**
     * Starting from index -1 after a reset, the first call yields 0 and returns false, and the
     * second yields 1 and returns true. A scope of type 0 always returns false.
     */
    public final boolean advance() {
        int i = index + 1;
        index = i;
        return type != 0 && i > 0;
    }

    public final void reset(int newMode, int line, int column) {
        type = newMode;
        index = -1;
        this.line = line;
        this.column = column;
        name = null;
        value = null;
        DupDetector linear = table;
        if (linear != null) {
            linear.reset();
        }
    }

    public final JsonLocation createToken(ContentReference state) {
        // Byte and char offsets are given as -1; only the stored line and column are recorded.
        return new JsonLocation(state, -1L, -1L, line, column);
    }
}
