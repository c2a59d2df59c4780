/*
 * Tracks one level of a JSON stream as a type code (0 root, 1 array, 2 object) plus an index.
 * Subclasses supply the parent, the current value and the field name. The type accessors and
 * typeName read only the code. toString renders the level as a path piece: / for root, [index] for
 * an array, {"name"} for an object.
 */
package unnamed;

/**
 * Base class for a streaming context that is the root, an array or an object.
 */
public abstract class JsonStreamContext
 {
   public int type;
   public int index;
   public JsonStreamContext() { }
  public JsonStreamContext(int type) {
    this.type = type;
    // -1 marks a level with no entry yet, and toString prints it as [0].
    index = -1;
  }
  public JsonStreamContext(JsonStreamContext base) {
    type = base.type;
    index = base.index;
  }
   /*
  /**********************************************************************
  /* Public API
  /**********************************************************************
   */
   public abstract JsonStreamContext getParent();
   public abstract Object getValue();
   public abstract void setCurrentValue(Object v);
   public abstract String getFieldName();
   public final boolean isRoot() { return type == 0; }
  public final boolean isArray() { return type == 1; }
  public final boolean isObject() { return type == 2; }
   public final String typeName() {
    switch (type) {
    case 0: return "root";
    case 1: return "Array";
    case 2: return "Object";
    }
    return "?";
  }
   @Override
  public String toString()
  {
    StringBuilder sb = new StringBuilder(64);
    switch (type) {
      case 0:
        sb.append("/");
        break;
      case 1:
        sb.append('[');
        sb.append(index >= 0 ? index : 0);
        sb.append(']');
        break;
      // Any code other than 0 or 1 lands here and prints as an object.
      default: // 2
        sb.append('{');
        String n = getFieldName();
        if (n != null) {
          sb.append('"');
          int[] termChars = JsonCharTables.ESCAPE_REPLACEMENTS;
          for (int end = termChars.length, i = 0, len = n.length(); i < len; ++i) {
            char c = n.charAt(i);
            if (c < end && termChars[c] != 0) {
              sb.append('\\');
              int escCode = termChars[c];
              if (escCode < 0) { // control char, use hex escape 
                sb.append('u');
                sb.append('0');
                sb.append('0');
                char[] hexDigits = JsonCharTables.HEX_DIGITS_UPPER;
                sb.append(hexDigits[c >> 4]);
                c = hexDigits[c & 0xF];
              } else {
                c = (char) escCode;
              }
            }
            sb.append(c);
          }
          sb.append('"');
        } else {
          // A null field name prints as {?}.
          sb.append('?');
        }
        sb.append('}');
      }
    return sb.toString();
  }
}
