// Stand-in for the AI plugin engine client library's IDialogStreamResult (shipped with
// com.hihonor.aipluginengine, not served by any registry): one part of a streamed dialog turn.
package com.hihonor.aipluginengine.dm.service;

public class IDialogStreamResult {
    private final String data;
    private final String type;

    public IDialogStreamResult(String data, String type) {
        this.data = data;
        this.type = type;
    }

    public String getData() {
        return data;
    }

    public String getType() {
        return type;
    }
}
