package unnamed;

/**
 * The IUploadCallback binder handed to the engine with uploadPoiInfo: the result goes to callback.
 */
public final class UploadCallbackStub extends IUploadCallback.Stub {
    public volatile Callback callback;

    public UploadCallbackStub(Callback callback) {
        this.callback = callback;
    }
}
