package unnamed;

/**
 * Every overload builds a ParameterizedMessage. The fixed-arity overloads take their arguments
 * without building a varargs array at the call site.
 */
public final class ParameterizedLogFactory extends BaseMessageFactory {
    private static final long serialVersionUID = -8970940216592525651L;

    @Override
    public final LogMessage newMessage(final String format, final Object... params) {
        return new ParameterizedMessage(format, params);
    }

    @Override
    public final LogMessage newLoggingFailureMessage(final Object arg0, final Object arg1, final Object arg2, final Object arg3, final Object arg4) {
        return new ParameterizedMessage("{} caught {} logging {}: {}", arg0, arg1, arg2, arg3, arg4);
    }

    @Override
    public final LogMessage newMessage(final String format, final Object arg0) {
        return new ParameterizedMessage(format, arg0);
    }

    @Override
    public final LogMessage newMessage(final String format, final Object arg0, final Object arg1) {
        return new ParameterizedMessage(format, arg0, arg1);
    }

    @Override
    public final LogMessage newMessage(final String format, final Object arg0, final Object arg1, final Object arg2) {
        return new ParameterizedMessage(format, arg0, arg1, arg2);
    }
}
