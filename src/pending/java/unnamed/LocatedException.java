/*
 * Exception whose message can carry a source location and extra detail. getMessage builds the base
 * message, any details and an " at" line for the location, while getRawMessage returns the base
 * message alone. toString puts the class name before the built message, and subclasses can supply
 * details by overriding getDetails.
 */
package unnamed;

/**
 * Intermediate-level exception type that aims to include location information
 */
public class LocatedException extends ProcessingException
{
    private static final long serialVersionUID = 123;

    /**
     * Null when built with the message-only constructor, in which case the message gets no
     * location line.
     */
    public SourceToken location;

    /*
    /**********************************************************************
    /* Construction
    /**********************************************************************
     */

    public LocatedException(String message) {
        super(message);
    }

    public LocatedException(String message, SourceToken location, Throwable cause) {
        super(message, cause);
        this.location = location;
    }
    
    /*
    /**********************************************************************
    /* Public API
    /**********************************************************************
     */

    @Override
    public final SourceToken getLocation() { return location; }

    @Override
    public final String getRawMessage() {
        return super.getMessage();
    }

    public String getDetails() {
        return null;
    }

    @Override
    public String getMessage()
    {
        // A null base message reads as "N/A".
        String msg = super.getMessage();

        if (msg == null) {
            msg = "N/A";
        }
        SourceToken loc = this.location;
        String details = getDetails();

        if ((loc == null) && (details == null)) {
            return msg;
        }
        StringBuilder sb = new StringBuilder(100);
        sb.append(msg);

        // Details follow the message with no separator, and the location goes on a new line. For
        // example, "bad input" with a location gives "bad input", a newline, then " at " and the
        // location's text.
        if (details != null) {
            sb.append(details);
        }
        if (loc != null) {
            sb.append('\n');
            sb.append(" at ");
            sb.append(loc.toString());
        }
        return sb.toString();
    }

    @Override
    public String toString() {
        return (getClass().getName() + ": " + getMessage());
    }
}
