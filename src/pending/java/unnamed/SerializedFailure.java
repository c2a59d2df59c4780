package unnamed;

/**
 * Exception that keeps a reference to the {@link ez0} it was raised for.
 */
public abstract class SerializedFailure extends l01
{
    private static final long serialVersionUID = 2L;
    
    /**
     * Transient, so after Java deserialization this is null.
     */
    public transient ez0 details;

    public SerializedFailure(String msg, ez0 jp)
    {
        super(msg, null, null);
        details = jp;
    }
}
