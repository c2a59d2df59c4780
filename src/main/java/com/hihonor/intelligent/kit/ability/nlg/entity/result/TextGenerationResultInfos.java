package com.hihonor.intelligent.kit.ability.nlg.entity.result;

/**
 * A generation result: the text of one streamed event.
 */
public class TextGenerationResultInfos extends BaseResult {
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
