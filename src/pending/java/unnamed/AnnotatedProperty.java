/*
 * Describes one named property backed by a single AnnotatedMemberBase and answers accessor
 * questions by checking the member's runtime type. A parameter counts as a constructor parameter
 * and a field as a field. A method counts as a getter with zero parameters or as a setter with
 * one. Accessors for any other kind return null. Metadata falls back to DefaultSettings.DEFAULT
 * when null is passed, and construct turns a Shape into the stored FormatValue.
 */
package unnamed;

import java.util.Collections;
import java.util.Iterator;
import java.util.Objects;

public final class AnnotatedProperty extends AbstractNamedElement {
	public final QualifiedName fullName;
	public final DefaultSettings metadata;
	public final AnnotatedMemberBase member;
	public final e7 config;
	public final InclusionConfig.FormatValue inclusion;

	public Iterator<AnnotatedParameter> annotationIterator() {
		AnnotatedParameter parameter;
		if (this.member instanceof AnnotatedParameter) {
			parameter = (AnnotatedParameter)this.member;
		} else {
			parameter = null;
		}

		// Yields the member as the only element when it is an AnnotatedParameter; otherwise it
		// returns cm.c as the iterator.
		return parameter == null ? (Iterator<AnnotatedParameter>) cm.c : Collections.singleton(parameter).iterator();
	}

	public AnnotatedProperty(e7 config, AnnotatedMemberBase member, QualifiedName fullName, DefaultSettings settings, InclusionConfig.FormatValue inclusion) {
		this.config = config;
		this.member = member;
		this.fullName = fullName;
		this.metadata = settings != null ? settings : DefaultSettings.DEFAULT;
		this.inclusion = inclusion;
	}

	public static AnnotatedProperty construct(AnnotationContext<?> context, AnnotatedMemberBase annotatedMemberBase, QualifiedName qualifiedName, DefaultSettings settings, InclusionConfig.Shape shape) {
		InclusionConfig.FormatValue format;
		// A null shape and USE_DEFAULTS both give EMPTY_FORMAT. Any other shape is wrapped by
		// FormatValue.of with a null second argument.
		if (shape != null && shape != InclusionConfig.Shape.USE_DEFAULTS) {
			format = InclusionConfig.FormatValue.of(shape, null);
		} else {
			format = AbstractNamedElement.EMPTY_FORMAT;
		}

		// The introspector taken from context becomes the config field, and getWrapperName is its
		// only reader.
		return new AnnotatedProperty(context.getIntrospector(), annotatedMemberBase, qualifiedName, settings, format);
	}

	public boolean matchesFullName(QualifiedName fullName) {
		return this.fullName.equals(fullName);
	}

	/**
	 * hasSetter goes through getSetter, so only a method member with one parameter counts and a
	 * field never does.
	 */
	public boolean hasSetter() {
		return this.getSetter() != null;
	}

	public boolean isEnabledByDefault() {
		return false;
	}

	public boolean isTransient() {
		return false;
	}

	public DefaultSettings getMetadata() {
		return this.metadata;
	}

	public QualifiedName getFullName() {
		return this.fullName;
	}

	public String getName() {
		return this.fullName.localPart;
	}

	public InclusionConfig.FormatValue getInclusion() {
		return this.inclusion;
	}

	public AnnotatedParameter getCtorParameter() {
		AnnotatedParameter parameter;
		if (this.member instanceof AnnotatedParameter) {
			parameter = (AnnotatedParameter)this.member;
		} else {
			parameter = null;
		}

		return parameter;
	}

	public boolean hasConstructorParameter() {
		return this.member instanceof AnnotatedParameter;
	}

	public AnnotatedField getField() {
		AnnotatedField field;
		if (this.member instanceof AnnotatedField) {
			field = (AnnotatedField)this.member;
		} else {
			field = null;
		}

		return field;
	}

	public boolean hasField() {
		return this.member instanceof AnnotatedField;
	}

	// A getter is a method without parameters
	public AnnotatedMethod getGetter() {
		AnnotatedMethod getter;
		// A method with two or more parameters is neither a getter nor a setter, so both accessors
		// return null for it.
		if (this.member instanceof AnnotatedMethod && ((AnnotatedMethod)this.member).getParameterCount() == 0) {
			getter = (AnnotatedMethod)this.member;
		} else {
			getter = null;
		}

		return getter;
	}

	public TypeDescriptor getType() {
		TypeDescriptor type;
		// A null member gives qj2.u() as the type here and Object.class as the raw class below, so
		// both methods still work on a property without a member.
		if (this.member == null) {
			type = qj2.u();
		} else {
			type = this.member.getResolver();
		}

		return type;
	}

	public Class<?> getRawClass() {
		Class<?> class_;
		if (this.member == null) {
			class_ = Object.class;
		} else {
			class_ = this.member.getTargetClass();
		}

		return class_;
	}

	// A setter is a method with exactly one parameter
	public AnnotatedMethod getSetter() {
		AnnotatedMethod setter;
		if (this.member instanceof AnnotatedMethod && ((AnnotatedMethod)this.member).getParameterCount() == 1) {
			setter = (AnnotatedMethod)this.member;
		} else {
			setter = null;
		}

		return setter;
	}

	public QualifiedName getWrapperName() {
		e7 introspector = this.config;
		if (introspector != null && this.member != null) {
			Objects.requireNonNull(introspector);
		}

		return null;
	}
}
