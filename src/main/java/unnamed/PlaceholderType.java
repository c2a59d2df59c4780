/*
 * Jackson JavaType standing in for a type position identified by an ordinal and rendered as "$"
 * followed by ordinal+1. Its raw class is Object with empty bindings, the overridden with-methods
 * and refine throw UnsupportedOperationException through unsupported(), and equality is by
 * identity only.
 */
package unnamed;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.type.TypeBase;
import com.fasterxml.jackson.databind.type.TypeBindings;
import com.fasterxml.jackson.databind.type.TypeFactory;

public final class PlaceholderType extends TypeBase {
   private static final long serialVersionUID = 1L;
   public JavaType actualType;
   public final int ordinal;

   public PlaceholderType(int ordinal) {
      // The super call fixes raw class Object, no bindings, the unknown supertype, no interfaces,
      // hash 1, no handlers and no static typing.
      super(Object.class, TypeBindings.emptyBindings(), TypeFactory.unknownType(), null, 1, null, null, false);
      this.ordinal = ordinal;
   }

   /**
    * The generic return type lets each override return its declared type while always throwing;
    * the message names this class.
    */
   public final <T> T unsupported() {
      throw new UnsupportedOperationException(LogFormatUtils.appendClassName(PlaceholderType.class, StringBuilderUtil.newBuilder("Operation should not be attempted on ")));
   }

   @Override
   public final JavaType withValueHandler(Object handler) {
      return unsupported();
   }

   @Override
   public final String buildCanonicalName() {
      return toString();
   }

   @Override
   public final StringBuilder getErasedSignature(StringBuilder builder) {
      // Ordinal 0 renders as "$1" and ordinal 2 as "$3"; erased and generic signatures, the
      // canonical name and toString all use this form.
      builder.append('$');
      builder.append(this.ordinal + 1);
      return builder;
   }

   @Override
   public final StringBuilder getGenericSignature(StringBuilder builder) {
      return this.getErasedSignature(builder);
   }

   @Override
   public final JavaType withContentType(JavaType contentType) {
      return unsupported();
   }

   @Override
   public final JavaType withContentTypeHandler(Object handler) {
      return unsupported();
   }

   @Override
   public final JavaType refine(Class<?> rawType, TypeBindings bindings, JavaType superClass, JavaType[] superInterfaces) {
      return this.unsupported();
   }

   @Override
   public final JavaType withContentValueHandler(Object handler) {
      return unsupported();
   }

   @Override
   public final JavaType withStaticTyping() {
      return unsupported();
   }

   @Override
   public final JavaType withTypeHandler(Object handler) {
      return unsupported();
   }

   /**
    * Identity equality: two placeholders with the same ordinal are still unequal.
    */
   @Override
   public final boolean equals(Object other) {
      boolean result;
      if (other == this) {
         result = true;
      } else {
         result = false;
      }

      return result;
   }

   @Override
   public final boolean isContainerType() {
      return false;
   }

   @Override
   public final String toString() {
      StringBuilder builder = new StringBuilder();
      this.getErasedSignature(builder);
      return builder.toString();
   }
}
