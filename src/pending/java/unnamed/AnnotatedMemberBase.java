/*
 * Shared base for a reflected member that carries a type context and an annotation collection.
 * Annotation lookups read the collection's map from annotation class to instance, and subclasses
 * supply the raw type, the Member and value access. Both fields are transient, so after default
 * Java deserialization they are null, and every annotation query then answers false or null.
 */
package unnamed;

import java.io.Serializable;
import java.lang.annotation.Annotation;
import java.lang.reflect.Member;
import java.util.HashMap;

public abstract class AnnotatedMemberBase extends SdkCommonUtil implements Serializable
{
    private static final long serialVersionUID = 1L;
    public final transient ak2 _typeContext;
    public final transient f7 _annotations;
    
    public AnnotatedMemberBase(final ak2 typeContext, final f7 annotations) {
        this._typeContext = typeContext;
        this._annotations = annotations;
    }
    
    /**
     * Skips the cm.e call when the subclass has no Member to return.
     */
    public final void fixAccess(final boolean b) {
        final Member member = this.getMember();
        if (member != null) {
            cm.e(member, b);
        }
    }
    
    public final boolean hasAnnotation(final Class<?> clazz) {
        final f7 annotations = this._annotations;
        if (annotations == null) {
            return false;
        }
        // Keys are annotation classes, so this is an exact-class match; a null collection or a
        // null map answers false.
        final HashMap map = (HashMap)annotations.b;
        return map != null && map.containsKey(clazz);
    }
    
    /**
     * Delegates the check against several classes to the collection's b method; a null collection
     * answers false.
     */
    @Override
    public final boolean isAssignableFromAny(final Class<? extends Annotation>[] classes) {
        final f7 annotations = this._annotations;
        if (annotations == null) {
            return false;
        }
        return annotations.b(classes);
    }
    
    @Override
    public final <A extends Annotation> A getAnnotation(final Class<A> annotation) {
        final f7 annotations = this._annotations;
        if (annotations == null) {
            return null;
        }
        final HashMap map = (HashMap)annotations.b;
        return (map != null) ? (A)map.get(annotation) : null;
    }
    
    /**
     * Joins the raw type name and the member name with '#'; e.g. java.lang.String and length give
     * java.lang.String#length.
     */
    public String getFullName() {
        return this.getRawType().getName() + "#" + this.getName();
    }
    
    public abstract Class<?> getRawType();
    
    public abstract Member getMember();
    
    public abstract Object getValue(final Object p0) throws UnsupportedOperationException, IllegalArgumentException;
    
    public abstract void setValue(final Object p0, final Object p1) throws UnsupportedOperationException, IllegalArgumentException;
    
    public abstract SdkCommonUtil withAnnotations(final f7 p0);
}
