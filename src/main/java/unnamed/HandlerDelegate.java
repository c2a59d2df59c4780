package unnamed;

/**
 * Outcome of initialising the voice engine's text translator (TextTranslator): onInited once the
 * engine answered, or onError with the code and text.
 */
public interface HandlerDelegate {
    void onError(int errCode, String msg);

    void onInited();
}
