/*
 * Describes one named property of a Jackson-style bean model: subclasses supply the name,
 * qualified name, type, inclusion format and the field, getter, setter or constructor parameter
 * that back it. The base class combines those accessors into presence checks. The two lookups
 * differ: findAnnotation prefers a getter over a field, while hasAnyAnnotation tries the
 * constructor parameter, then a setter, then a field, and never consults the getter.
 */
package unnamed;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.AnnotationIntrospector;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.PropertyMetadata;
import com.fasterxml.jackson.databind.introspect.AnnotatedField;
import com.fasterxml.jackson.databind.introspect.AnnotatedMember;
import com.fasterxml.jackson.databind.introspect.AnnotatedMethod;
import com.fasterxml.jackson.databind.introspect.AnnotatedParameter;
import com.fasterxml.jackson.databind.introspect.ObjectIdInfo;
import com.fasterxml.jackson.databind.util.ClassUtil;
import com.fasterxml.jackson.databind.util.Named;
import java.util.Iterator;

public abstract class AbstractNamedElement implements Named {

    /**
     * Empty inclusion value, kept as a neutral format; getFormat is abstract, so each subclass
     * decides whether to return it.
     */
    public static final JsonInclude.Value DEFAULT_FORMAT = JsonInclude.Value.empty();

    /**
     * True when a getter or, failing that, a field backs this element, since it delegates to
     * findAnnotation.
     */
    public boolean hasAnnotation() {
        return findAnnotation() != null;
    }

    public boolean hasAnyAnnotation() {
        AnnotatedMember member = getPrimaryAnnotation();
        if (member == null) {
            member = findSetter();
            if (member == null) {
                member = findField();
            }
        }
        return member != null;
    }

    public abstract QualifiedName getFullName();

    /**
     * Compares with equals on getFullName(), so a subclass that returns null there makes this
     * throw NullPointerException.
     */
    public boolean matchesFullName(QualifiedName iq) {
        return getFullName().equals(iq);
    }

    @Override
    public abstract String getName();
    public abstract JsonInclude.Value getFormat();

    public ObjectIdInfo getTypeInfo() { return null; }

    public AnnotationIntrospector.ReferenceProperty getIntrospectorValue() { return null; }

    public Class<?>[] getTypes() { return null; }

    public abstract boolean isExplicitlyIncluded();

    public abstract boolean isEnabled();

    /**
     * Defaults to the current isEnabled() result; override only when the default state differs
     * from the current one.
     */
    public boolean isEnabledByDefault() { return isEnabled(); }

    public boolean isHidden() { return false; }

    public abstract boolean isRequired();

    public final AnnotatedMember findAnnotation() {
        AnnotatedMember member = findGetter();
        if (member == null) {
            member = findField();
        }
        return member;
    }

    public abstract AnnotatedParameter getPrimaryAnnotation();

    public Iterator<AnnotatedParameter> annotationIterator() {
        // A shared empty iterator that yields nothing.
        return ClassUtil.emptyIterator();
    }

    public abstract AnnotatedField findField();

    public abstract AnnotatedMethod findGetter();

    public abstract JavaType getType();

    public abstract Class<?> getRawType();

    public abstract AnnotatedMethod findSetter();

    public abstract QualifiedName getImplicitName();

    public abstract PropertyMetadata getDefaultSettings();

    public abstract boolean isVisible();
}
