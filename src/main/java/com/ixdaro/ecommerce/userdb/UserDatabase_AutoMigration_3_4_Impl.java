/*
 * Room migration from schema version 3 to 4 that runs the same ALTER as the 2-to-4 migration. It
 * adds UserSearch.searchImageUrl as non-null text with a default, so existing rows remain valid.
 */
package com.ixdaro.ecommerce.userdb;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class UserDatabase_AutoMigration_3_4_Impl extends Migration {
    public UserDatabase_AutoMigration_3_4_Impl() {
        super(3, 4);
    }

    @Override // androidx.room.migration.Migration
    public void migrate(@NonNull SupportSQLiteDatabase _db) {
        _db.execSQL("ALTER TABLE `UserSearch` ADD COLUMN `searchImageUrl` TEXT NOT NULL DEFAULT ''");
    }
}
