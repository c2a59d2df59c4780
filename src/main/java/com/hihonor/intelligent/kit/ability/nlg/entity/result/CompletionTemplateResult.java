package com.hihonor.intelligent.kit.ability.nlg.entity.result;

/**
 * The result of a template completion: the text the cloud or device produced.
 */
public class CompletionTemplateResult extends BaseResult {
    private String result;

    public String getResult() {
        return result;
    }

    public void setResult(String result) {
        this.result = result;
    }
}
