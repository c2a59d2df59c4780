package unnamed;

public final class FormattedIllegalStateException extends StateExceptionBase {
    private static final long serialVersionUID = 4330003017885151975L;

    public FormattedIllegalStateException(final RangeSpec specifics, final Object... args) {
        super(ErrorPattern.ILLEGAL_STATE);
        context.addMessage(specifics, args);
    }
}
