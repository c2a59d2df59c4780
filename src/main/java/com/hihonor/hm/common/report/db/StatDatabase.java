/*
 * Room database exposing the stat DAO, with a volatile field for one shared instance.
 */
package com.hihonor.hm.common.report.db;

import androidx.room.RoomDatabase;

import unnamed.StatInfoStore;

public abstract class StatDatabase extends RoomDatabase {
    public static volatile StatDatabase instance;

    public abstract StatInfoStore statDao();
}
