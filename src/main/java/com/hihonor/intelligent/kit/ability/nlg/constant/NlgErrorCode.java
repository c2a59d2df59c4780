/*
 * Two enums of fixed code and message pairs: cloud failures are numbered from 1001 and device
 * failures from 2001, so a listener can tell the side from the number alone.
 */
package com.hihonor.intelligent.kit.ability.nlg.constant;

/**
 * Error codes the NLG ability reports to its listeners, for the cloud and the device side.
 */
public final class NlgErrorCode {
    /**
     * Private, because the class only groups the two enums.
     */
    private NlgErrorCode() {
    }

    public enum CloudNlgErrorCode {
        SCENE_NOT_SUPPORT(1001, "scene type is not supported by the cloud"),
        BUSINESS_REQUEST_INFOS_NULL(1002, "business request infos is null");

        private final int code;
        private final String message;

        CloudNlgErrorCode(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }

    public enum DeviceNlgErrorCode {
        /**
         * Covers the same two failure kinds as the cloud enum, offset by 1000 so the codes never
         * clash.
         */
        SCENE_NOT_SUPPORT(2001, "scene type is not supported on the device"),
        BUSINESS_REQUEST_INFOS_NULL(2002, "business request infos is null");

        private final int code;
        private final String message;

        DeviceNlgErrorCode(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }
}
