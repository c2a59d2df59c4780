package com.hihonor.intelligent.nlu.interfaces;

/**
 * An NLU backend (cloud or device) of NluAbilityWrapper: event labelling and event extraction of
 * a JSON text, answered as JSON text ("" when there is none).
 */
public interface ICommonNluAbility {
    String getEventLabel(String jsonText);

    String getEventExtraction(String jsonText);
}
