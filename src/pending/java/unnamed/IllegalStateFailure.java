package unnamed;

public final class IllegalStateFailure extends LocalizedIllegalStateException {
   private static final long serialVersionUID = 4330003017885151975L;

   public IllegalStateFailure(RangeSpec specific, Number wanted, Object ... values) {
      super(LocalizedFormat.ILLEGAL_STATE);
      // The arguments are attached to the inherited context under the fixed ILLEGAL_STATE pattern.
      context.addMessage(specific, wanted, values);
   }
}
