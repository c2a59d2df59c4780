package unnamed;

import java.io.Serializable;
import java.math.BigDecimal;
import java.math.BigInteger;

public final class zz0 implements Serializable {
   private static final long serialVersionUID = 1L;
   public static final zz0 a = new zz0();

   public wg a(boolean value) {
      wg result;
      if (value) {
         result = wg.b;
      } else {
         result = wg.c;
      }

      return result;
   }

   /**
    * Null stays null. Every empty string maps to the single if2.b instance.
    */
   public if2 d(String value) {
      if2 result;
      if (value == null) {
         result = null;
      } else if (value.isEmpty()) {
         result = if2.b;
      } else {
         result = new if2(value);
      }

      return result;
   }

   public jn2 b(BigDecimal value) {
      jn2 result;
      if (value == null) {
         result = yg1.a;
      } else if (value.signum() == 0) {
         result = uv.b;
      } else {
         BigDecimal node;
         try {
            // Strips trailing zeros, e.g. 1.500 becomes 1.5. If the resulting scale overflows, the
            // value is kept unchanged.
            node = value.stripTrailingZeros();
         } catch (ArithmeticException e) {
            node = value;
         }

         result = new uv(node);
      }

      return result;
   }

   public jn2 c(BigInteger value) {
      return value == null ? yg1.a : new qf(value);
   }
}
