/*
 * Tracks JSON nesting as a chain of contexts, each linked to its parent and caching one child.
 * Callers descend with the createChild methods and pass each field name and each value through
 * setFieldName and handlePropertyValue, which return small status codes and keep the index
 * current. An optional DupDetector at each level makes a repeated name within an object throw
 * ResultException.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.core.JsonStreamContext;
import com.fasterxml.jackson.core.json.DupDetector;

public final class ParseState extends JsonStreamContext {
    /**
     * This is the single cached child. Descending again resets and returns the same instance, so a
     * previously returned child must no longer be in use.
     */
    public ParseState _child;
    public String _currentName;
    public Object _currentValue;
    /**
     * Set by setFieldName and cleared by handlePropertyValue, so names and values must alternate
     * inside an object.
     */
    public boolean _gotName;
    public final ParseState _parent;
    public DupDetector _parentSymbolTable;

    public ParseState(int i, ParseState parseState, DupDetector symbolTable) {
        this._type = i;
        this._parent = parseState;
        this._parentSymbolTable = symbolTable;
        this._index = -1;
    }

    public ParseState(int i, ParseState parseState, DupDetector symbolTable, Object obj) {
        this._type = i;
        this._parent = parseState;
        this._parentSymbolTable = symbolTable;
        this._index = -1;
        this._currentValue = obj;
    }

    public final ParseState createChildArrayContext() {
        ParseState parseState = this._child;
        if (parseState == null) {
            DupDetector symbolTable = this._parentSymbolTable;
            // Type 1 marks an array context. The child gets its own detector derived from this
            // level's, or none when this level has none.
            ParseState parseState2 = new ParseState(1, this, symbolTable == null ? null : symbolTable.child());
            this._child = parseState2;
            return parseState2;
        }
        parseState.reset(1);
        return parseState;
    }

    public final ParseState createChildArrayContext(Object obj) {
        ParseState parseState = this._child;
        if (parseState == null) {
            DupDetector symbolTable = this._parentSymbolTable;
            ParseState parseState2 = new ParseState(1, this, symbolTable == null ? null : symbolTable.child(), obj);
            this._child = parseState2;
            return parseState2;
        }
        parseState.reset(1, obj);
        return parseState;
    }

    public final ParseState createChildObjectContext() {
        ParseState parseState = this._child;
        if (parseState == null) {
            DupDetector symbolTable = this._parentSymbolTable;
            ParseState parseState2 = new ParseState(2, this, symbolTable == null ? null : symbolTable.child());
            this._child = parseState2;
            return parseState2;
        }
        parseState.reset(2);
        return parseState;
    }

    public final ParseState createChildObjectContext(Object obj) {
        ParseState parseState = this._child;
        if (parseState == null) {
            DupDetector symbolTable = this._parentSymbolTable;
            ParseState parseState2 = new ParseState(2, this, symbolTable == null ? null : symbolTable.child(), obj);
            this._child = parseState2;
            return parseState2;
        }
        parseState.reset(2, obj);
        return parseState;
    }

    /**
     * Clears the name, value and index and resets the detector, so that a reused child starts out
     * like a fresh one.
     */
    public final ParseState reset(int i) {
        this._type = i;
        this._index = -1;
        this._currentName = null;
        this._gotName = false;
        this._currentValue = null;
        DupDetector symbolTable = this._parentSymbolTable;
        if (symbolTable != null) {
            symbolTable.reset();
        }
        return this;
    }

    public final ParseState reset(int i, Object obj) {
        this._type = i;
        this._index = -1;
        this._currentName = null;
        this._gotName = false;
        this._currentValue = obj;
        DupDetector symbolTable = this._parentSymbolTable;
        if (symbolTable != null) {
            symbolTable.reset();
        }
        return this;
    }

    @Override
    public final String getCurrentName() {
        return this._currentName;
    }

    @Override
    public final Object getCurrentValue() {
        return this._currentValue;
    }

    @Override
    public final JsonStreamContext getParent() {
        return this._parent;
    }

    @Override
    public final void setCurrentValue(Object obj) {
        this._currentValue = obj;
    }

    /**
     * In an object it returns 5 and changes nothing when no name is pending; otherwise it clears
     * the name, advances the index and returns 2. In an array the first value returns 0 and later
     * ones 1. In any other type the first value returns 0 and later ones 3. Example in an array:
     * index -1 returns 0 and moves to 0, and the next call returns 1.
     */
    public final int handlePropertyValue() {
        int i2 = this._type;
        if (i2 == 2) {
            if (!this._gotName) {
                return 5;
            }
            this._gotName = false;
            this._index++;
            return 2;
        }
        if (i2 == 1) {
            int i = this._index;
            this._index = i + 1;
            return i >= 0 ? 1 : 0;
        }
        int i = this._index + 1;
        this._index = i;
        return i != 0 ? 3 : 0;
    }

    public final int setFieldName(String str) throws JsonProcessingException {
        // Returns 4 outside a type-2 context or when a name is already waiting for its value, and
        // leaves the state unchanged.
        if (this._type != 2 || this._gotName) {
            return 4;
        }
        this._gotName = true;
        this._currentName = str;
        DupDetector symbolTable = this._parentSymbolTable;
        // The name is recorded before the duplicate check, so it stays current even when the
        // exception is thrown.
        if (symbolTable != null && symbolTable.isDup(str)) {
            Object obj = symbolTable.getSource();
            StringBuilder sb = new StringBuilder("Duplicate field '");
            sb.append(str);
            sb.append("'");
            throw new ResultException(sb.toString(), obj instanceof JsonGenerator ? (JsonGenerator) obj : null);
        }
        // Returns 0 for the object's first field and 1 for later ones, since the index only
        // advances when a value is consumed.
        return this._index < 0 ? 0 : 1;
    }
}
