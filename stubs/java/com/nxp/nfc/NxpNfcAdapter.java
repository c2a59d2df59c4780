// Stand-in for the NXP NFC extension of the system NFC service (com.nxp.nfc.NxpNfcAdapter, not
// served by any registry): keeps the tag UIDs the app cares about; the NFC service calls the app's
// SceneNfcContentProvider ("notifyNfcTouch", uid) when such a tag is touched.
package com.nxp.nfc;

import android.nfc.NfcAdapter;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public final class NxpNfcAdapter {
    private static final NxpNfcAdapter INSTANCE = new NxpNfcAdapter();
    private final Set<String> caredTagUids = new LinkedHashSet<>();

    private NxpNfcAdapter() {
    }

    public static NxpNfcAdapter getNxpNfcAdapter(NfcAdapter adapter) {
        return INSTANCE;
    }

    public synchronized boolean addCaredNfcTagUids(List<String> uids) {
        return caredTagUids.addAll(uids) || caredTagUids.containsAll(uids);
    }

    public synchronized boolean removeCaredNfcTagUids(List<String> uids) {
        return caredTagUids.removeAll(uids);
    }
}
