// Stand-in for the Honor launcher's settings provider (authority com.hihonor.android.launcher.settings),
// a system app's provider outside this app. Register it in a test with
// Robolectric.setupContentProvider(LauncherSettingsProvider.class, "com.hihonor.android.launcher.settings").
package com.hihonor.android.launcher;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the cards added to the desktop: "addCardToLauncher" places the card of "card_type" (once
 * per type) and answers its widget id in "card_widget_id"; "queryItemInfoInLauncher" answers the
 * placed card of "card_type" as the Bundle "result" (card_type, card_widget_id), or
 * no "result" when that card is not on the desktop.
 */
public class LauncherSettingsProvider extends ContentProvider {
    private final Map<Integer, Bundle> cards = new HashMap<>();
    private int nextWidgetId = 1;

    @Override
    public boolean onCreate() {
        return true;
    }

    @Override
    public synchronized Bundle call(String method, String arg, Bundle extras) {
        int cardType = extras != null ? extras.getInt("card_type", -1) : -1;
        Bundle reply = new Bundle();
        if ("addCardToLauncher".equals(method) && cardType >= 0) {
            Bundle card = cards.get(cardType);
            if (card == null) {
                card = new Bundle();
                card.putInt("card_type", cardType);
                card.putInt("card_widget_id", nextWidgetId++);
                cards.put(cardType, card);
            }
            reply.putInt("card_widget_id", card.getInt("card_widget_id"));
        } else if ("queryItemInfoInLauncher".equals(method) && cards.containsKey(cardType)) {
            reply.putBundle("result", new Bundle(cards.get(cardType)));
        }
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
