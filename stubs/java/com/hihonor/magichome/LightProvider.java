// Stand-in for MagicHome's light provider (authority com.hihonor.magichome.lightprovider), part of the
// MagicHome app outside this app. Register it in a test with
// Robolectric.setupContentProvider(LightProvider.class, "com.hihonor.magichome.lightprovider").
package com.hihonor.magichome;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

/**
 * Answers "getPrivacyBuildType" with MagicHome's server environment in "privacyBuildType" (the int
 * set with {@link #setPrivacyBuildType}, -1 until set); other calls get no answer (null).
 */
public class LightProvider extends ContentProvider {
    private volatile int privacyBuildType = -1;

    /** MagicHome switches its server environment: the provider answers this type from now on. */
    public void setPrivacyBuildType(int type) {
        privacyBuildType = type;
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        if (!"getPrivacyBuildType".equals(method)) {
            return null;
        }
        Bundle reply = new Bundle();
        reply.putInt("privacyBuildType", privacyBuildType);
        return reply;
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        return null;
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

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        return 0;
    }
}
