/*
 * Decides at app start whether to begin push SDK initialization, using a ContentProvider whose
 * onCreate Android runs as the process starts. It first moves the "push" preferences into
 * device-protected storage once, then reads the stored "key_auto_init" flag, falling back to the
 * manifest meta-data "com.hihonor.push.init_enabled" when no flag is stored. When enabled, it
 * starts initialization on a new thread. The provider serves no data.
 */
package com.hihonor.push.sdk.init;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.util.Log;

import androidx.annotation.NonNull;

import java.util.Objects;

import unnamed.AutoInitRunnable;

public class AutoInitProvider extends ContentProvider {

    /**
     * Always returns false. Any exception in the body is logged and swallowed, so a failed init
     * never stops provider creation.
     */
    @Override
    public final boolean onCreate() {
        boolean isAutoInit;
        Context context = getContext();
        try {
            // A null getContext() throws here and lands in the outer catch, so no init runs.
            Context deviceContext = Objects.requireNonNull(context, "context is null!")
                    .createDeviceProtectedStorageContext();
            // The record is written only when moveSharedPreferencesFrom reports success, so a
            // failed move is tried again on the next start.
            SharedPreferences records = deviceContext
                    .getSharedPreferences("move_to_de_records", Context.MODE_PRIVATE);
            // Move the push preferences to device protected storage only once
            if (!records.getBoolean("push", false)
                    && deviceContext.moveSharedPreferencesFrom(context, "push")) {
                SharedPreferences.Editor editor = records.edit();
                editor.putBoolean("push", true);
                editor.apply();
            }
            SharedPreferences sharedPreferences = deviceContext
                    .getSharedPreferences("push", Context.MODE_PRIVATE);
            // A stored flag, even false, overrides the manifest value.
            if ((sharedPreferences != null) && sharedPreferences.contains("key_auto_init")) {
                isAutoInit = sharedPreferences.getBoolean("key_auto_init", false);
            } else {
                try {
                    PackageManager packageManager = context.getPackageManager();
                    ApplicationInfo applicationInfo;
                    applicationInfo =
                            packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
                    // A missing key yields false; if the manifest declares no meta-data at all,
                    // metaData is null and the exception reaches the outer catch.
                    isAutoInit = applicationInfo.metaData.getBoolean("com.hihonor.push.init_enabled");
                } catch (PackageManager.NameNotFoundException e) {
                    Log.e("ConfigUtils", "getPushAutoInitEnabled", e);
                    isAutoInit = false;
                }
            }
            if (isAutoInit) {
                Log.i("AutoInitHelper", "Push init start");
                // Runs off the calling thread so provider creation is not held up by
                // initialization.
                new Thread(new AutoInitRunnable(context)).start();
            }
        } catch (Exception ex) {
            Log.e("AutoInitHelper", "Push init failed");
        }
        return false;
    }

    /**
     * query, getType and insert return null, and delete and update report zero rows.
     */
    @Override
    public final Cursor query(
            @NonNull Uri uri,
            String[] strings,
            String s,
            String[] strings1,
            String s1) {
        return null;
    }

    @Override
    public final String getType(@NonNull Uri uri) {
        return null;
    }

    @Override
    public final Uri insert(
            @NonNull Uri uri,
            ContentValues contentValues) {
        return null;
    }

    @Override
    public final int delete(
            @NonNull Uri uri,
            String s,
            String[] strings) {
        return 0;
    }

    @Override
    public final int update(
            Uri uri,
            ContentValues contentValues,
            String s,
            String[] strings) {
        return 0;
    }
}
