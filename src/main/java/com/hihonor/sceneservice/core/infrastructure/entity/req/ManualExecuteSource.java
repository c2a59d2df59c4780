/*
 * Source-retained annotation with two allowed page names, home_page and scene_page. Both are
 * repeated on a Companion that also turns an int source code into one of them.
 */
package com.hihonor.sceneservice.core.infrastructure.entity.req;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface ManualExecuteSource {
    public static final String HOME_PAGE = "home_page";
    public static final String SCENE_PAGE = "scene_page";
    /**
     * Points at the single Companion instance, so callers can reach translate and the constants
     * through it.
     */
    public static final Companion COMPANION = Companion.$$INSTANCE;

    public static final class Companion {
        public static final String HOME_PAGE = "home_page";
        public static final String SCENE_PAGE = "scene_page";
        public static final Companion $$INSTANCE = new Companion();

        private Companion() {
        }

        // 2 maps to the home page, every other value to the scene page.
        public static String translate(int source) {
            // Example: translate(2) returns home_page, while translate(1), translate(0) and
            // translate(3) each return scene_page.
            return source != 1 && source == 2 ? HOME_PAGE : SCENE_PAGE;
        }
    }
}
