/*
 * Wraps another settable property so that, for non-null untyped values, the value object is first
 * built by calling a one-argument constructor with the bean being populated, then filled in place
 * by the delegate's deserializer and finally set on that bean. Typed and null values skip the
 * constructor and use the deserializer directly. For Java serialization, writeReplace makes sure
 * an AnnotatedConstructor is held, and readResolve rebuilds the instance from it so the transient
 * constructor is restored.
 */
package unnamed;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.deser.SettableBeanProperty;
import com.fasterxml.jackson.databind.introspect.AnnotatedConstructor;
import com.fasterxml.jackson.databind.util.ClassUtil;

import java.io.IOException;
import java.lang.reflect.Constructor;

public final class ConstructorSerializationProxy extends SettableBeanProperty.Delegating {
    private static final long serialVersionUID = 1;
    /**
     * Transient because java.lang.reflect.Constructor is not serializable; after deserialization
     * it is recovered from creatorBinding by readResolve.
     */
    public final transient Constructor<?> constructor;
    public AnnotatedConstructor creatorBinding;

    public ConstructorSerializationProxy(SettableBeanProperty settablebeanproperty, Constructor<?> constructor) {
        super(settablebeanproperty);
        this.constructor = constructor;
    }

    /**
     * Used on the readResolve path; a missing binding or a binding without an underlying
     * constructor is rejected here, so a restored instance never has a null constructor.
     */
    public ConstructorSerializationProxy(SettableBeanProperty settablebeanproperty, AnnotatedConstructor creatorbinding) {
        super(settablebeanproperty);
        this.creatorBinding = creatorbinding;
        this.constructor = creatorbinding == null ? null : creatorbinding.getAnnotated();
        if (this.constructor == null) {
            throw new IllegalArgumentException("Missing constructor (broken JDK (de)serialization?)");
        }
    }

    @Override // com.fasterxml.jackson.databind.deser.SettableBeanProperty
    public final void deserializeAndSet(JsonParser jsonparser, DeserializationContext deserializationcontext, Object obj) throws IOException {
        Object jseparator;
        // A JSON null becomes the deserializer's null value, and no instance is constructed.
        if (jsonparser.currentToken() == JsonToken.VALUE_NULL) {
            jseparator = this._valueDeserializer.getNullValue(deserializationcontext);
        } else if (this._valueTypeDeserializer != null) {
            jseparator = this._valueDeserializer.deserializeWithType(jsonparser, deserializationcontext, this._valueTypeDeserializer);
        } else {
            // The owning bean is passed as the single constructor argument; the three-argument
            // deserialize then fills this new instance instead of creating its own.
            try {
                jseparator = this.constructor.newInstance(obj);
            } catch (Exception e) {
                // Reflection failures are rethrown as IllegalArgumentException, with a message
                // naming the declaring class of the constructor.
                ClassUtil.unwrapAndThrowAsIAE(e, String.format("Failed to instantiate class %s, problem: %s", this.constructor.getDeclaringClass().getName(), e.getMessage()));
                throw null;
            }
            this._valueDeserializer.deserialize(jsonparser, deserializationcontext, jseparator);
        }
        set(obj, jseparator);
    }

    @Override // com.fasterxml.jackson.databind.deser.SettableBeanProperty
    public final Object deserializeSetAndReturn(JsonParser tokenary, DeserializationContext pointstate, Object propertyendpoint) throws IOException {
        return setAndReturn(propertyendpoint, deserialize(tokenary, pointstate));
    }

    @Override
    public final SettableBeanProperty withDelegate(SettableBeanProperty valuescreen) {
        // Returns this when the delegate is unchanged, so no new wrapper is allocated.
        if (valuescreen == this.delegate) {
            return this;
        }
        return new ConstructorSerializationProxy(valuescreen, this.constructor);
    }

    /**
     * Runs after Java deserialization, when the transient constructor is null; passing
     * creatorBinding to the checking constructor re-reads the constructor from it.
     */
    public Object readResolve() {
        return new ConstructorSerializationProxy(this, this.creatorBinding);
    }

    /**
     * Before serialization, a raw constructor is wrapped in an AnnotatedConstructor with null
     * context and annotations, so readResolve has a binding to restore it from.
     */
    public Object writeReplace() {
        if (this.creatorBinding != null) {
            return this;
        }
        return new ConstructorSerializationProxy(this, new AnnotatedConstructor(null, this.constructor, null, null));
    }
}
