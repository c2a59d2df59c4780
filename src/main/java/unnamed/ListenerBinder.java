package unnamed;

/**
 * The IMultilingualTranslationListener binder handed to the LSM engine with init; passes its
 * events to the connector's listener (cleared when the engine is closed).
 */
public final class ListenerBinder extends MultilingualTranslationListener.ListenerStub {
    public volatile TranslationListener2 listener;

    public ListenerBinder(TranslationListener2 listener) {
        this.listener = listener;
    }
}
