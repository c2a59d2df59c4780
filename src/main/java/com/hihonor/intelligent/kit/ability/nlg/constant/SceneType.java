package com.hihonor.intelligent.kit.ability.nlg.constant;

/**
 * The NLG scene of a request: it picks the cloud endpoint and the request body.
 */
public enum SceneType {
    CALL_SUMMARIZATION("call_summarization"),
    NOTE_SUMMARIZATION("note_summarization"),
    CALL_REPLY_GENERATION("call_reply_generation"),
    CALL_ANTIFRAUD("call_antifraud");

    private final String sceneTypeTag;

    SceneType(String sceneTypeTag) {
        this.sceneTypeTag = sceneTypeTag;
    }

    public String getSceneTypeTag() {
        return sceneTypeTag;
    }
}
