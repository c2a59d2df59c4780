package unnamed;

/**
 * Outcome of initialising the AI plugin engine's text translator (AiPluginTextTranslator):
 * onInited once the engine answered, or onError with the code and text.
 */
public interface ViewState {
    void onError(int errCode, String msg);

    void onInited();
}
