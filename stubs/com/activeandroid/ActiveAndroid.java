// Stands in for the ActiveAndroid ORM (com.activeandroid.ActiveAndroid), served by no registry: opens the app's SQLite database.
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public final class ActiveAndroid {
    private static SQLiteDatabase database;

    private ActiveAndroid() {
    }

    /** Opens (or creates) the database; tables are created the first time each Model class is used. */
    public static synchronized void initialize(Context context) {
        database = new SQLiteOpenHelper(context.getApplicationContext(), "Application.db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                // Tables come from each Model class's @Table/@Column fields, on first use (TableInfo.of).
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                // Version 1 is the only version.
            }
        }.getWritableDatabase();
        TableInfo.clear();
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (database == null) throw new IllegalStateException("ActiveAndroid.initialize(Context) was not called");
        return database;
    }
}
