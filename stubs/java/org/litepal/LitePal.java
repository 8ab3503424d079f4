/*
 * Stand-in for LitePal 1.x (org.litepal.android:core), class org.litepal.LitePal, which no reachable
 * registry serves. Only what the app needs: initialize(Context), called once from the Application,
 * and getDatabase(), which the DataSupport stand-in uses. The app has no assets/litepal.xml, so the
 * database has a fixed name; tables and columns are made as the models need them (see DataSupport).
 */
package org.litepal;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public class LitePal {

    private static final String DB_NAME = "litepal.db";

    private static Context sContext;

    private static SQLiteDatabase sDatabase;

    public static synchronized void initialize(Context context) {
        // the hot-fix host and the real Application share one database file, so one connection serves both
        if (sContext == null || !sContext.getDatabasePath(DB_NAME).equals(context.getDatabasePath(DB_NAME))) {
            sContext = context;
            sDatabase = null;
        }
    }

    public static synchronized SQLiteDatabase getDatabase() {
        if (sContext == null) {
            throw new IllegalStateException("Application context is null. Maybe you haven't called LitePal.initialize(context) in your Application class.");
        }
        if (sDatabase == null || !sDatabase.isOpen()) {
            sDatabase = sContext.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null);
        }
        return sDatabase;
    }
}
