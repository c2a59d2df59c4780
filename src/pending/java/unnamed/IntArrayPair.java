package unnamed;

/**
 * Adds no behaviour of its own to the base class.
 */
public class IntArrayPair extends j91 {
   private static final long serialVersionUID = -8415396756375798143L;

   public IntArrayPair(RangeSpec spec, Integer[] values, Integer[] otherValues) {
      super(spec, values, otherValues);
   }
}
