/*
 * Follows a stored relative offset to read one int, returning 0 when the field offset is 0.
 */
package unnamed;

public final class ValueTable extends FlatBufferTable {
   public final int getValue() {
      int offset = this.getFieldOffset(6);
      int position = offset + this.tablePos;
      return offset != 0 ? this.buffer.getInt(this.buffer.getInt(position) + position) : 0;
   }
}
