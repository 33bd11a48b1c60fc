/*
 * Supplies one process-wide Room database and its six DAOs, built lazily by Companion.getDatabase
 * over a volatile static field. doesDatabaseExist looks for the file under the same name without
 * opening or creating it. The public setter can replace the cached instance, and getDatabase
 * returns whatever is set.
 */
package net.ixlelin.ixlelin.data;

import android.content.Context;

import androidx.room.Room;
import androidx.room.RoomDatabase;

import app.database.DeletionDao;
import app.database.Migrations;
import app.database.NotificationRequestDao;
import app.database.TagItemDao;
import app.database.ItemDao;
import app.database.SyncHistoryDao;
import app.database.TagDao;

import java.io.File;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

public abstract class IxlelinDatabase extends RoomDatabase {

    public static final Companion Companion = new Companion(null);
    /**
     * Volatile so a thread that skips the lock still sees a fully built instance that another
     * thread published.
     */
    private static volatile IxlelinDatabase instance;
    /**
     * Used both to locate the file on disk and to build the database, so the two always agree.
     */
    private static String databaseName = "ixlelin.db";

    public static final String getDatabaseName() {
        return databaseName;
    }

    public static final IxlelinDatabase getInstance() {
        return instance;
    }

    public static final void setInstance(final IxlelinDatabase e) {
        instance = e;
    }

    public abstract DeletionDao getDeletionDao();

    public abstract ItemDao getItemDao();

    public abstract NotificationRequestDao getNotificationRequestDao();

    public abstract SyncHistoryDao getSyncHistoryDao();

    public abstract TagDao getTagDao();

    public abstract TagItemDao getTagItemDao();

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Only checks for the file, so it never triggers Room to create an empty database.
         */
        public final boolean doesDatabaseExist(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            File database = context.getDatabasePath(getDatabaseName());
            return database.exists();
        }

        // Builds the shared database instance on first use, applying all migrations.
        public final IxlelinDatabase getDatabase(Context context) {
            Intrinsics.checkNotNullParameter(context, "context");
            // Fast path without locking once an instance exists.
            if (getInstance() == null) {
                // Locks on the class object for IxlelinDatabase, and checks again under the lock.
                synchronized (IxlelinDatabase.class) {
                    if (getInstance() != null) return getInstance();
                    // The application context keeps the long-lived singleton from holding a
                    // shorter-lived context.
                    Context applicationContext = context.getApplicationContext();
                    Intrinsics.checkNotNullExpressionValue(applicationContext, "getApplicationContext(...)");
                    // Each step is registered separately so Room can carry an older file forward
                    // one version at a time.
                    IxlelinDatabase instance = Room.databaseBuilder(applicationContext, IxlelinDatabase.class, getDatabaseName())
                            .addMigrations(Migrations.getMigration1To2())
                            .addMigrations(Migrations.getMigration2To3())
                            .addMigrations(Migrations.getMigration3To4())
                            .addMigrations(Migrations.getMigration4To5())
                            .build();
                    setInstance(instance);
                }
            }
            // Reads the field again rather than the local, so the fast path and the locked path
            // both return the published value.
            IxlelinDatabase current = getInstance();
            Intrinsics.checkNotNull(current);
            return current;
        }
    }
}
