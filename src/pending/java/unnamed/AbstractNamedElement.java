package unnamed;

import java.util.Iterator;

/**
 * Base for a named property. Subclasses supply accessors and flags; the defaults here give no type
 * info, no types, not hidden, and enabled-by-default equal to isEnabled.
 */
public abstract class AbstractNamedElement implements HasName {

    public static final FormatSettings.Value DEFAULT_FORMAT = FormatSettings.Value.DEFAULT;

    /**
     * Looks only at getter and field, unlike hasAnyAnnotation.
     */
    public boolean hasAnnotation() {
        return findAnnotation() != null;
    }

    /**
     * Tries the primary annotation, then setter, then field; the getter is not consulted here.
     */
    public boolean hasAnyAnnotation() {
        AnnotatedMemberBase member = getPrimaryAnnotation();
        if (member == null) {
            member = findSetter();
            if (member == null) {
                member = findField();
            }
        }
        return member != null;
    }

    public abstract QualifiedName getFullName();

    public boolean matchesFullName(QualifiedName iq) {
        return getFullName().equals(iq);
    }

    @Override
    public abstract String getName();
    public abstract FormatSettings.Value getFormat();

    public TypeInfo getTypeInfo() { return null; }

    public PropertyIntrospector.Value getIntrospectorValue() { return null; }

    public Class<?>[] getTypes() { return null; }

    public abstract boolean isExplicitlyIncluded();

    public abstract boolean isEnabled();

    public boolean isEnabledByDefault() { return isEnabled(); }

    public boolean isHidden() { return false; }

    public abstract boolean isRequired();

    /**
     * Getter wins over field; null when neither exists.
     */
    public final AnnotatedMemberBase findAnnotation() {
        AnnotatedMemberBase member = findGetter();
        if (member == null) {
            member = findField();
        }
        return member;
    }

    public abstract AnnotatedParam getPrimaryAnnotation();

    public Iterator<AnnotatedParam> annotationIterator() {
        // Unchecked cast of a shared empty iterator that yields nothing.
        return (Iterator<AnnotatedParam>) Iterators.EMPTY;
    }

    public abstract AnnotatedFieldMember findField();

    public abstract AnnotatedMethodMember findGetter();

    public abstract ValueType getType();

    public abstract Class<?> getRawType();

    public abstract AnnotatedMethodMember findSetter();

    public abstract QualifiedName getImplicitName();

    public abstract DefaultSettings getDefaultSettings();

    public abstract boolean isVisible();
}
