package unnamed;

public final class ValueTable extends ud2 {
   /**
    * Returns 0 when slot 6 is absent. Otherwise it reads an int through the relative offset stored
    * at that slot.
    */
   public final int getValue() {
      int offset = this.a(6);
      int position = offset + this.a;
      return offset != 0 ? this.b.getInt(this.b.getInt(position) + position) : 0;
   }
}
