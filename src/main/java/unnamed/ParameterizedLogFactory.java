/*
 * Log4j message factory in which each overload wraps the format and its arguments in a
 * ParameterizedMessage, which fills each {} in order.
 */
package unnamed;

import org.apache.logging.log4j.message.AbstractMessageFactory;
import org.apache.logging.log4j.message.Message;
import org.apache.logging.log4j.message.ParameterizedMessage;

public final class ParameterizedLogFactory extends AbstractMessageFactory {
    /**
     * AbstractMessageFactory is serializable, so the factory keeps a fixed serial version.
     */
    private static final long serialVersionUID = -8970940216592525651L;

    @Override
    public final Message newMessage(final String format, final Object... params) {
        return new ParameterizedMessage(format, params);
    }

    /**
     * Formats a fixed four-placeholder message from five arguments; ParameterizedMessage takes a
     * surplus last argument as the message's Throwable when it is one.
     */
    public final Message newLoggingFailureMessage(final Object arg0, final Object arg1, final Object arg2, final Object arg3, final Object arg4) {
        return new ParameterizedMessage("{} caught {} logging {}: {}", arg0, arg1, arg2, arg3, arg4);
    }

    @Override
    public final Message newMessage(final String format, final Object arg0) {
        return new ParameterizedMessage(format, arg0);
    }

    @Override
    public final Message newMessage(final String format, final Object arg0, final Object arg1) {
        return new ParameterizedMessage(format, arg0, arg1);
    }

    @Override
    public final Message newMessage(final String format, final Object arg0, final Object arg1, final Object arg2) {
        return new ParameterizedMessage(format, arg0, arg1, arg2);
    }
}
