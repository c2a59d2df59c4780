/*
 * Math argument exception whose message arguments are two Integer arrays, passed to the parent
 * along with the Localizable pattern.
 */
package unnamed;

public class IntArrayPair extends org.apache.commons.math3.exception.MathIllegalArgumentException {
   private static final long serialVersionUID = -8415396756375798143L;

   public IntArrayPair(org.apache.commons.math3.exception.util.Localizable spec, Integer[] values, Integer[] otherValues) {
      super(spec, values, otherValues);
   }
}
