/*
 * Holds five Jackson auto-detection levels (for getters, is-getters, setters, creators and fields)
 * in an immutable, serializable value. Two shared presets are built once when the class loads.
 * withVisibility hands back the same instance when nothing changes, so callers can compare or
 * reuse configurations without copying.
 */
package unnamed;

import com.fasterxml.jackson.databind.introspect.AnnotatedMember;
import java.io.Serializable;
import java.lang.reflect.Member;

import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;

public interface VisibilityChecker<T extends VisibilityChecker<T>> {
    public static final class VisibilityConfig implements VisibilityChecker<VisibilityConfig>, Serializable {
        /**
         * Public getters, is-getters and fields, plus setters and creators at any visibility.
         */
        public static final VisibilityConfig DEFAULT;
        private static final long serialVersionUID = 1;
        /**
         * All five levels restricted to public members.
         */
        public static final VisibilityConfig PUBLIC_ONLY;
        public final Visibility creatorVisibility;
        public final Visibility fieldVisibility;
        public final Visibility getterVisibility;
        public final Visibility isGetterVisibility;
        public final Visibility setterVisibility;

        static {
            Visibility publicOnly = Visibility.PUBLIC_ONLY;
            Visibility any = Visibility.ANY;
            DEFAULT = new VisibilityConfig(publicOnly, publicOnly, any, any, publicOnly);
            PUBLIC_ONLY = new VisibilityConfig(publicOnly, publicOnly, publicOnly, publicOnly, publicOnly);
        }

        /**
         * Arguments go in getter, is-getter, setter, creator, field order, which both presets and
         * withVisibility follow.
         */
        public VisibilityConfig(Visibility getterVisibility2, Visibility isGetterVisibility2, Visibility setterVisibility2, Visibility creatorVisibility2, Visibility fieldVisibility2) {
            this.getterVisibility = getterVisibility2;
            this.isGetterVisibility = isGetterVisibility2;
            this.setterVisibility = setterVisibility2;
            this.creatorVisibility = creatorVisibility2;
            this.fieldVisibility = fieldVisibility2;
        }

        public VisibilityConfig withVisibility(Visibility visibilityLevel, Visibility visibilityLevel2, Visibility visibilityLevel3, Visibility visibilityLevel4, Visibility visibilityLevel5) {
            // Enum identity compare, so passing all five current levels returns this; for example,
            // DEFAULT.withVisibility(PUBLIC_ONLY, PUBLIC_ONLY, ANY, ANY, PUBLIC_ONLY) is DEFAULT,
            // while changing any one level yields a new object.
            return (visibilityLevel == this.getterVisibility && visibilityLevel2 == this.isGetterVisibility && visibilityLevel3 == this.setterVisibility && visibilityLevel4 == this.creatorVisibility && visibilityLevel5 == this.fieldVisibility) ? this : new VisibilityConfig(visibilityLevel, visibilityLevel2, visibilityLevel3, visibilityLevel4, visibilityLevel5);
        }

        public boolean isVisible(AnnotatedMember annotatedMemberBase) {
            Member member = annotatedMemberBase.getMember();
            return this.creatorVisibility.isVisible(member);
        }

        @Override
        public String toString() {
            // Lists the levels in constructor order; the PUBLIC_ONLY preset prints PUBLIC_ONLY for
            // getter through field.
            return String.format("[Visibility: getter=%s,isGetter=%s,setter=%s,creator=%s,field=%s]", new Object[]{this.getterVisibility, this.isGetterVisibility, this.setterVisibility, this.creatorVisibility, this.fieldVisibility});
        }
    }
}
