package unnamed;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonMappingException;
import java.io.Serializable;

/**
 * Policy that decides whether access to a given type is allowed.
 */
public abstract class AccessControlPolicy implements Serializable
{
    /**
     * Changing this value breaks deserialization of policies serialized with the current value.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Adds no behaviour, so subclasses still implement every abstract method.
     */
    public abstract static class DefaultAccessControlPolicy
        extends AccessControlPolicy
    {
        private static final long serialVersionUID = 1L;
    }
    /**
     * Outcome of an access check.
     */
    public enum AccessDecision {
        /**
         * Access is allowed
         */
        ALLOWED,
        /**
         * Access is denied
         */
        DENIED,
        /**
         * No clear approval or denial
         */
        INDETERMINATE
    }

    /**
     * Evaluates whether access to the given type is allowed.
     *
     * @param type Type to possibly allow access to
     *
     * @return Permission decision for specified type
     */
    public abstract AccessDecision evaluate(JavaType type);

    /**
     * Accessor for the main permission decision.
     */
    public abstract AccessDecision getPermission()
        throws JsonMappingException;

    /**
     * Accessor for the fallback permission decision.
     */
    public abstract AccessDecision getFallbackPermission()
        throws JsonMappingException;
}
