package com.hihonor.intelligent.kit.ability.nlg.constant;

/**
 * The NLG business a request belongs to; its tag goes into the cloud body (businessScene) and the
 * x-business-tag header.
 */
public enum BusinessType {
    CALL("call"),
    NOTES("notes");

    private final String businessTag;

    BusinessType(String businessTag) {
        this.businessTag = businessTag;
    }

    public String getBusinessTag() {
        return businessTag;
    }
}
