/*
 * Gives JsonMappingException constructors taking a generator or a parser plus a message; every
 * constructor forwards only those two values to the superclass.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.databind.BeanDescription;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.introspect.BeanPropertyDefinition;

/**
 * 映射异常，附加的两个参数不使用
 */
public final class InvalidDefinitionException extends JsonMappingException {
    public InvalidDefinitionException(JsonGenerator g, String msg) {
        super(g, msg);
    }

    /**
     * Behaves like the two-argument form; loc and problemPath never reach JsonMappingException.
     */
    public InvalidDefinitionException(JsonGenerator g, String msg,
            BeanDescription loc, BeanPropertyDefinition problemPath) {
        super(g, msg);
    }

    public InvalidDefinitionException(JsonParser jp, String msg) {
        super(jp, msg);
    }

    /**
     * Parser counterpart of the generator four-argument form: loc and problemPath are dropped, so
     * nothing reachable keeps them.
     */
    public InvalidDefinitionException(JsonParser jp, String msg,
            BeanDescription loc, BeanPropertyDefinition problemPath) {
        super(jp, msg);
    }
}
