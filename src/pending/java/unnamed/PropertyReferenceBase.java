/*
 * Property reference that takes part in equality, hashing and printing; its five-argument
 * constructor fixes it to ScopeActivity's scope property. Two references are equal when owner,
 * name, signature and receiver all match; against any other ReflectProperty, equality defers to
 * the computed reflected form. syntheticProperty is false in both constructors, so compute always
 * goes to the superclass.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import org.koin.androidx.scope.ScopeActivity;

public abstract class PropertyReferenceBase extends CallableRef implements ReflectProperty {
    public final boolean syntheticProperty;

    public PropertyReferenceBase() {
        super(null, null, null, false);
        syntheticProperty = false;
    }

    // The arguments are ignored: the reference always describes ScopeActivity's "scope" property.
    public PropertyReferenceBase(Object receiver, Class ownerClass, String name, String signature, int flags) {
        super(ScopeActivity.class, "scope", "getScope()Lorg/koin/core/scope/Scope;", false);
        syntheticProperty = false;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof PropertyReferenceBase) {
            CallableRef other = (PropertyReferenceBase) o;
            return getOwner().equals(other.getOwner()) && name.equals(other.name) && signature.equals(other.signature)
                    && Intrinsics.areEqual(receiver, other.receiver);
        }
        if (o instanceof ReflectProperty) {
            return o.equals(compute());
        }
        return false;
    }

    @Override
    public final int hashCode() {
        int ownerHash = getOwner().hashCode() * 31;
        // The owner hash times 31 is combined with the name by HashUtil.combine, then the
        // signature hash is added; the receiver, which equals also compares, is left out.
        int combined = HashUtil.combine(name, ownerHash, 31);
        return signature.hashCode() + combined;
    }

    @Override
    public final String toString() {
        ReflectCallable reflected = compute();
        // When compute returns another object, that object's text is used; the fallback text is
        // built only when compute returns this.
        if (reflected != this) {
            return reflected.toString();
        }
        return BuilderUtil.appendAndBuild(BuilderFactory.create("property "), name, " (Kotlin reflection is not available)");
    }

    @Override
    public final ReflectCallable compute() {
        return !syntheticProperty ? super.compute() : this;
    }
}
