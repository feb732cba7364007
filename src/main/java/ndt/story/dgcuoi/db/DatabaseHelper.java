/*
 * Opens the SQLite database db_vova_app at version 1 and keeps one cached handle that both getters
 * share. getReadableDatabase first tries the writable path and falls back to a read-only open only
 * when that throws. getWritableDatabase creates or upgrades the schema in a transaction before
 * calling onOpen, and the previous handle is closed only after the new one is ready. onUpgrade
 * drops and recreates the single tb_story table, so stored stories are lost on any version change.
 */
package ndt.story.dgcuoi.db;

import android.content.Context;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;

import ndt.story.dgcuoi.common.Logger;

public class DatabaseHelper extends SQLiteOpenHelper {
    /**
     * Cached handle, returned while open and replaced only once a new handle has opened
     * successfully.
     */
    private SQLiteDatabase database;
    /**
     * Set while an open is in progress so a re-entrant call from onCreate, onUpgrade or onOpen
     * fails at once instead of recursing.
     */
    private boolean opening;
    private static final SQLiteDatabase.CursorFactory cursorFactory = null;
    private final Context context;

    public DatabaseHelper(Context context) {
        super(context, "db_vova_app", null, 1);
        database = null;
        opening = false;
        this.context = context;
    }

    @Override
    public synchronized SQLiteDatabase getReadableDatabase() {
        // A cached handle of either mode satisfies a read request.
        if (database != null && database.isOpen()) {
            return database;
        }
        if (opening) {
            throw new IllegalStateException("getReadableDatabase called recursively");
        }
        try {
            // Writable access is preferred; only an SQLiteException falls through to the read-only
            // attempt.
            return getWritableDatabase();
        } catch (SQLiteException e) {
            Logger.error("VovaStory.DataBase", "Couldn't open db_vova_app for writing (will try read-only):", e);
        }
        SQLiteDatabase db = null;
        try {
            opening = true;
            String path = context.getDatabasePath("db_vova_app").getPath();
            db = SQLiteDatabase.openDatabase(path, cursorFactory,
                    SQLiteDatabase.OPEN_READONLY | SQLiteDatabase.NO_LOCALIZED_COLLATORS);
            // A read-only file cannot be created or upgraded, so any version other than 1,
            // including 0 for an empty file, is refused.
            if (db.getVersion() != 1) {
                throw new SQLiteException("Can't upgrade read-only database from version " + db.getVersion()
                        + " to 1: " + path);
            }
            onOpen(db);
            database = db;
            return database;
        } finally {
            opening = false;
            // On success db is the cached handle and stays open; on any failure after opening, the
            // handle is closed.
            if (db != null && db != database) {
                db.close();
            }
        }
    }

    @Override
    public synchronized SQLiteDatabase getWritableDatabase() {
        // A cached read-only handle does not count here, so a read-only fallback gets reopened
        // writable.
        if (database != null && database.isOpen() && !database.isReadOnly()) {
            return database;
        }
        if (opening) {
            throw new IllegalStateException("getWritableDatabase called recursively");
        }
        if (database != null) {
            // Locking on the old handle is turned on for the reopen and turned off again once the
            // reopen fails or the old handle is closed.
            database.setLockingEnabled(true);
        }
        SQLiteDatabase db = null;
        try {
            opening = true;
            db = context.openOrCreateDatabase("db_vova_app", Context.MODE_PRIVATE, cursorFactory);
            int version = db.getVersion();
            // Version 0 means a fresh file and runs onCreate; any other mismatch runs onUpgrade.
            // Both share one transaction with setVersion, so if either throws, the version stays
            // unchanged and the step runs again on the next open.
            if (version != 1) {
                db.beginTransaction();
                try {
                    if (version == 0) {
                        onCreate(db);
                    } else {
                        onUpgrade(db, version, 1);
                    }
                    db.setVersion(1);
                    db.setTransactionSuccessful();
                } finally {
                    db.endTransaction();
                }
            }
            onOpen(db);
        } catch (Throwable e) {
            opening = false;
            if (database != null) {
                database.setLockingEnabled(false);
            }
            if (db != null) {
                db.close();
            }
            // When the open fails, the old cached handle stays in place.
            throw e;
        }
        opening = false;
        if (database != null) {
            // Close errors on the replaced handle are swallowed so the new handle is still
            // installed.
            try {
                database.close();
            } catch (Exception ignored) {
            }
            database.setLockingEnabled(false);
        }
        database = db;
        return db;
    }

    @Override
    public void onCreate(SQLiteDatabase database) {
        Logger.debug("ChatApp", "Create db");
        // id is a plain INT column with no key, so duplicate ids are accepted.
        database.execSQL("CREATE TABLE tb_story (id INT,title TEXT,content TEXT);");
        Logger.info("VovaStory.DataBase", "Tables created");
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
        // Whatever the two versions are, every row is discarded by dropping and recreating the
        // table.
        String sql = "DROP TABLE IF EXISTS tb_story";
        try {
            database.execSQL(sql);
            onCreate(database);
        } catch (SQLException e) {
            // The error is logged and not rethrown, so getWritableDatabase still sets version 1
            // and commits.
            Logger.error("VovaStory.DataBase", "Some thing wrong with db");
        }
    }
}
