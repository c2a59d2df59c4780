/*
 * Math illegal-state exception whose general message is ILLEGAL_STATE. Its context gets one extra
 * message built from specific, the wanted number and the remaining values.
 */
package unnamed;
import org.apache.commons.math3.exception.util.LocalizedFormats;
import org.apache.commons.math3.exception.MathIllegalStateException;

import org.apache.commons.math3.exception.util.Localizable;

public final class IllegalStateFailure extends MathIllegalStateException {
   private static final long serialVersionUID = 4330003017885151975L;

   public IllegalStateFailure(Localizable specific, Number wanted, Object ... values) {
      super(LocalizedFormats.ILLEGAL_STATE);
      getContext().addMessage(specific, wanted, values);
   }
}
