/*
 * Builds, per enum type, an array of serialized names indexed by ordinal, using Jackson's
 * annotation introspector for custom names and falling back to each constant's name().
 * fromEnumType does the lookup, while the constructor only stores the class and the array. An
 * argument whose class has no enum constants is rejected with IllegalArgumentException naming that
 * class.
 */
package unnamed;

import java.io.Serializable;

import com.fasterxml.jackson.databind.cfg.MapperConfig;

public final class EnumValueMetadata implements Serializable {
   private static final long serialVersionUID = 1L;
   public final Class<Enum<?>> enumClass;
   public final CharByteCodec[] values;

   public static EnumValueMetadata fromEnumType(MapperConfig<?> context, Class<Enum<?>> enumClsOrSuper) {
      Object enumCls = enumClsOrSuper;

      Class superClass;
      // A constant with its own body is a subclass of the enum; its superclass is used so the
      // enum's constants and annotations are found.
      if (enumClsOrSuper.getSuperclass() != Enum.class) {
         superClass = enumClsOrSuper.getSuperclass();
         enumCls = superClass;
      } else {
         superClass = enumClsOrSuper;
      }

      Enum[] enumConstants = (Enum[])((Class)enumCls).getEnumConstants();
      if (enumConstants == null) {
         StringBuilder message = new StringBuilder();
         message.append("Cannot determine enum constants for Class ");
         message.append(enumClsOrSuper.getName());
         throw new IllegalArgumentException(message.toString());
      } else {
         // The introspector fills the array by constant position, and entries left null fall back
         // to name(). Example: [null, "b"] for constants A and B gives A and b.
         String[] names = context.getAnnotationIntrospector().findEnumValues(superClass, enumConstants, new String[enumConstants.length]);
         CharByteCodec[] values = new CharByteCodec[enumConstants.length];
         int count = enumConstants.length;

         for(int i = 0; i < count; ++i) {
            Enum en = enumConstants[i];
            String value = names[i];
            String name = value;
            if (value == null) {
               name = en.name();
            }

            // Storing by ordinal lets a value be looked up directly with en.ordinal().
            values[en.ordinal()] = new SerializedString(name);
         }

         return new EnumValueMetadata(enumClsOrSuper, values);
      }
   }

   public EnumValueMetadata(Class<Enum<?>> enumClass, CharByteCodec[] byteCodec) {
      this.enumClass = enumClass;
      Enum[] enums = (Enum[])enumClass.getEnumConstants();
      this.values = byteCodec;
   }
}
