// Stand-in for the sound-effect providers of the audio stack (SWS: content://com.hihonor.imedia.sws.provider.SwsSupportProvider,
// DTS: content://com.dts.dtsxultra.provider.DtsSupportProvider), system parts outside this app. Register it
// in a test with Robolectric.setupContentProvider(SwsSupportProvider.class, "<authority>").
package com.hihonor.imedia.sws.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

/** Keeps one sound effect ("soundeffect", an int, 0 until set): query reads it, update sets it. */
public class SwsSupportProvider extends ContentProvider {
    private int soundEffect;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        MatrixCursor cursor = new MatrixCursor(new String[] {"soundeffect"});
        cursor.addRow(new Object[] {soundEffect});
        return cursor;
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        Integer value = values != null ? values.getAsInteger("soundeffect") : null;
        if (value == null) {
            return 0;
        }
        soundEffect = value;
        return 1;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }
}
