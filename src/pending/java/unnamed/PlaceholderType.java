package unnamed;

public final class PlaceholderType extends BaseTypeDescriptor {
   private static final long serialVersionUID = 1L;
   /**
    * Mutable and left unset by the constructor.
    */
   public TypeDescriptor actualType;
   public final int ordinal;

   public PlaceholderType(int ordinal) {
      super(Object.class, TypeBindings2.EMPTY, TypeFactory.unknownType(), null, 1, null, null, false);
      this.ordinal = ordinal;
   }

   public final <T> T unsupported() {
      throw new UnsupportedOperationException(LogFormatUtils.appendClassName(PlaceholderType.class, StringBuilderUtil.create("Operation should not be attempted on ")));
   }

   @Override
   public final TypeDescriptor withValueHandler(Object handler) {
      return unsupported();
   }

   @Override
   public final String buildCanonicalName() {
      return toString();
   }

   @Override
   public final StringBuilder getErasedSignature(StringBuilder builder) {
      // Rendered position is one-based: ordinal 0 gives "$1", ordinal 2 gives "$3".
      builder.append('$');
      builder.append(this.ordinal + 1);
      return builder;
   }

   @Override
   public final StringBuilder getGenericSignature(StringBuilder builder) {
      // Generic and erased forms are identical, so both give "$n".
      return this.getErasedSignature(builder);
   }

   @Override
   public final TypeDescriptor withContentType(TypeDescriptor contentType) {
      return unsupported();
   }

   @Override
   public final TypeDescriptor withContentTypeHandler(Object handler) {
      return unsupported();
   }

   @Override
   public final TypeDescriptor refine(Class<?> rawType, TypeBindings2 bindings, TypeDescriptor superClass, TypeDescriptor[] superInterfaces) {
      return this.unsupported();
   }

   @Override
   public final TypeDescriptor withContentValueHandler(Object handler) {
      return unsupported();
   }

   @Override
   public final TypeDescriptor withStaticTyping() {
      return unsupported();
   }

   @Override
   public final TypeDescriptor withTypeHandler(Object handler) {
      return unsupported();
   }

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
      // toString and buildCanonicalName both reuse the erased "$n" form.
      StringBuilder builder = new StringBuilder();
      this.getErasedSignature(builder);
      return builder.toString();
   }
}
