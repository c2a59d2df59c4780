package com.hihonor.intelligent.voicesdk.adapter.dm;

/**
 * One part of a streamed dialog turn: its type and data, as the engine sent them.
 */
public class IDialogStreamResult {
    private String data;
    private String type;

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
