package unnamed;

import java.lang.annotation.Annotation;

public class AnnotatedProperty2
    extends JsonMappingException
{
    public AnnotatedProperty2(Declaration jp, String msg, JavaType type) {
        super(jp, msg);
        Annotation[] annotations = AnnotationUtils.NO_ANNOTATIONS;
    }

    /**
     * Only this constructor passes a location to the superclass. The others give just the message.
     */
    public AnnotatedProperty2(Declaration jp, String msg, SourceToken loc) {
        super(jp, msg, loc);
    }

    public AnnotatedProperty2(Declaration jp, String msg) {
        super(jp, msg);
        Annotation[] annotations = AnnotationUtils.NO_ANNOTATIONS;
    }

    public AnnotatedProperty2(Declaration jp, String msg, Class<?> type) {
        super(jp, msg);
    }
}
