/*
 * Defines Room migrations that step the database schema from version 1 up to 5, each a Migration
 * whose migrate method runs raw SQL on the open database, handed out through static getters. Room
 * applies them in sequence, so each step assumes the schema left by the one before it: step 3 to 4
 * alters the notification_request table that step 2 to 3 creates.
 */
package app.database;

import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

import org.jetbrains.annotations.NotNull;

import kotlin.jvm.internal.Intrinsics;

public abstract class Migrations {
    @NotNull
    private static final Migration MIGRATION_1_2 = (Migration) new Migration(1, 2) {
        @Override
        public void migrate(@NotNull SupportSQLiteDatabase db) {
            Intrinsics.checkNotNullParameter(db, "db");
            db.execSQL("ALTER TABLE item ADD COLUMN notification_time INTEGER;");

            db.execSQL("ALTER TABLE item ADD COLUMN notification_time_ts INTEGER;");

            db.execSQL("ALTER TABLE item ADD COLUMN notification_shown INTEGER;");
        }
    };
    @NotNull
    private static final Migration MIGRATION_2_3 = (Migration) new Migration(2, 3) {
        @Override
        public void migrate(@NotNull SupportSQLiteDatabase db) {
            Intrinsics.checkNotNullParameter(db, "db");

            // IF NOT EXISTS lets this run without error when the table is already there;
            // request_code is absent here and is added by the next step.
            db.execSQL("CREATE TABLE IF NOT EXISTS `notification_request` (`id` TEXT NOT NULL, `item_id` TEXT NOT NULL, `hh` INTEGER NOT NULL, `mm` INTEGER NOT NULL, `date` INTEGER NOT NULL, `month` INTEGER NOT NULL, `year` INTEGER NOT NULL, `title` TEXT NOT NULL, `description` TEXT, PRIMARY KEY(`id`))");
        }
    };
    @NotNull
    private static final Migration MIGRATION_3_4 = (Migration) new Migration(3, 4) {
        @Override
        public void migrate(@NotNull SupportSQLiteDatabase db) {
            Intrinsics.checkNotNullParameter(db, "db");

            // SQLite will not add a NOT NULL column to a table without a default, so DEFAULT 0
            // fills every existing row.
            db.execSQL("ALTER TABLE `notification_request` ADD COLUMN `request_code` INTEGER NOT NULL DEFAULT 0;");
        }
    };

    @NotNull
    private static final Migration MIGRATION_4_5 = (Migration) new Migration(4, 5) {
        @Override
        public void migrate(@NotNull SupportSQLiteDatabase db) {
            Intrinsics.checkNotNullParameter(db, "db");

            db.execSQL("ALTER TABLE `item` ADD COLUMN `hide_note` INTEGER;");
        }
    };

    @NotNull
    public static final Migration getMigration1To2() {
        return MIGRATION_1_2;
    }

    @NotNull
    public static final Migration getMigration2To3() {
        return MIGRATION_2_3;
    }

    @NotNull
    public static final Migration getMigration3To4() {
        return MIGRATION_3_4;
    }

    public static final Migration getMigration4To5() {
        return MIGRATION_4_5;
    }
}
