/*
 * Base for property introspection that keeps default settings and resolves inclusion and format
 * for an annotated member. Each lookup combines the configured default for a type with what the
 * annotation introspector finds on the member supplied by getAnnotatedMember; with no member or no
 * introspector, the configured value stands alone.
 */
package unnamed;

import java.io.Serializable;
import java.util.List;

public abstract class IntrospectorBase implements Introspectable, Serializable {
   private static final long serialVersionUID = 1L;
   /**
    * Transient, so it is not serialized and starts null after deserialization.
    */
   public transient List<QualifiedName> properties;
   public final DefaultSettings defaults;

   public IntrospectorBase(DefaultSettings settings) {
      DefaultSettings resolved;
      // A null settings argument falls back to DefaultSettings.DEFAULT, so this constructor never
      // leaves defaults null.
      if (settings == null) {
         resolved = DefaultSettings.DEFAULT;
      } else {
         resolved = settings;
      }

      this.defaults = resolved;
   }

   /**
    * Shares the source's settings instead of resolving them again.
    */
   public IntrospectorBase(IntrospectorBase base) {
      this.defaults = base.defaults;
   }

   @Override
   public DefaultSettings getDefaults() {
      return this.defaults;
   }

   @Override
   public final Inclusion.Include findInclusion(AnnotationContext<?> config, Class<?> baseType) {
      // Resolution order: with both a config default and a member value they are merged, the
      // member value passed as the argument to merge; with only one, that one is used; with
      // neither, DEFAULT_INCLUDE.
      Inclusion.Include include = config.getDefaultInclusion(baseType);
      AnnotationIntrospector introspector = config.getIntrospector();
      Inclusion.Include memberInclude;
      if (introspector != null) {
         AnnotatedMemberBase member = this.getAnnotatedMember();
         if (member != null) {
            memberInclude = introspector.findInclusion(member);
         } else {
            memberInclude = null;
         }
      } else {
         memberInclude = null;
      }

      if (include == null) {
         if (memberInclude != null) {
            include = memberInclude;
         } else {
            include = DEFAULT_INCLUDE;
         }
      } else if (memberInclude != null) {
         include = include.merge(memberInclude);
      }

      return include;
   }

   @Override
   public final JsonFormat.FormatValue findFormat(AnnotationContext<?> config, Class<?> baseType) {
      AnnotationIntrospector introspector = config.getIntrospector();
      SdkCommonUtil member = this.getAnnotatedMember();
      if (member == null) {
         return config.getDefaultFormat(baseType);
      } else {
         Class<?> targetClass = member.getTargetClass();
         ConfigView classContext = (ConfigView) config;
         classContext.setClassContext(targetClass);
         JsonFormat.FormatValue format = classContext.getDefaultFormat(baseType);
         if (format == null) {
            format = null;
         }

         if (introspector == null) {
            return format;
         } else {
            // The member's annotated format is merged into the config default, or returned alone
            // when there is no default.
            JsonFormat.FormatValue memberFormat = introspector.findFormat(member);
            if (format == null) {
               return memberFormat;
            } else {
               return format.merge(memberFormat);
            }
         }
      }
   }
}
