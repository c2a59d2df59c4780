package unnamed;

import java.io.Serializable;
import java.lang.reflect.Member;

import unnamed.VisibilitySettings.VisibilityLevel;

public interface VisibilityChecker<T extends VisibilityChecker<T>> {
    /**
     * Immutable set of five visibility levels, one per member kind. Constructor argument order is
     * getter, isGetter, setter, creator, field.
     */
    public static final class VisibilityConfig implements VisibilityChecker<VisibilityConfig>, Serializable {
        public static final VisibilityConfig DEFAULT;
        /**
         * Changing this stops instances serialized before the change from being read back.
         */
        private static final long serialVersionUID = 1;
        public static final VisibilityConfig PUBLIC_ONLY;
        public final VisibilityLevel creatorVisibility;
        public final VisibilityLevel fieldVisibility;
        public final VisibilityLevel getterVisibility;
        public final VisibilityLevel isGetterVisibility;
        public final VisibilityLevel setterVisibility;

        static {
            VisibilityLevel publicOnly = VisibilityLevel.PUBLIC_ONLY;
            VisibilityLevel any = VisibilityLevel.ANY;
            // Default: setters and creators at any visibility, and getters, is-getters and fields
            // public only.
            DEFAULT = new VisibilityConfig(publicOnly, publicOnly, any, any, publicOnly);
            PUBLIC_ONLY = new VisibilityConfig(publicOnly, publicOnly, publicOnly, publicOnly, publicOnly);
        }

        public VisibilityConfig(VisibilityLevel getterVisibility2, VisibilityLevel isGetterVisibility2, VisibilityLevel setterVisibility2, VisibilityLevel creatorVisibility2, VisibilityLevel fieldVisibility2) {
            this.getterVisibility = getterVisibility2;
            this.isGetterVisibility = isGetterVisibility2;
            this.setterVisibility = setterVisibility2;
            this.creatorVisibility = creatorVisibility2;
            this.fieldVisibility = fieldVisibility2;
        }

        /**
         * Returns this when all five levels already match, so no new instance is allocated.
         * Arguments follow the constructor order.
         */
        public VisibilityConfig withVisibility(VisibilityLevel visibilityLevel, VisibilityLevel visibilityLevel2, VisibilityLevel visibilityLevel3, VisibilityLevel visibilityLevel4, VisibilityLevel visibilityLevel5) {
            return (visibilityLevel == this.getterVisibility && visibilityLevel2 == this.isGetterVisibility && visibilityLevel3 == this.setterVisibility && visibilityLevel4 == this.creatorVisibility && visibilityLevel5 == this.fieldVisibility) ? this : new VisibilityConfig(visibilityLevel, visibilityLevel2, visibilityLevel3, visibilityLevel4, visibilityLevel5);
        }

        public boolean isVisible(AnnotatedMemberBase annotatedMemberBase) {
            Member member = annotatedMemberBase.getMember();
            return this.creatorVisibility.isVisible(member);
        }

        @Override
        public String toString() {
            return String.format("[Visibility: getter=%s,isGetter=%s,setter=%s,creator=%s,field=%s]", new Object[]{this.getterVisibility, this.isGetterVisibility, this.setterVisibility, this.creatorVisibility, this.fieldVisibility});
        }
    }
}
