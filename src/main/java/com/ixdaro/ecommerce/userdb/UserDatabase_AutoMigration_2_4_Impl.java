/*
 * Room migration that takes the schema from version 2 directly to 4 by adding
 * UserSearch.searchImageUrl. The column is non-null text with a default value, so rows that
 * already exist satisfy the constraint.
 */
package com.ixdaro.ecommerce.userdb;

import androidx.annotation.NonNull;
import androidx.room.migration.Migration;
import androidx.sqlite.db.SupportSQLiteDatabase;

class UserDatabase_AutoMigration_2_4_Impl extends Migration {
    public UserDatabase_AutoMigration_2_4_Impl() {
        super(2, 4);
    }

    @Override // androidx.room.migration.Migration
    public void migrate(@NonNull SupportSQLiteDatabase _db) {
        _db.execSQL("ALTER TABLE `UserSearch` ADD COLUMN `searchImageUrl` TEXT NOT NULL DEFAULT ''");
    }
}
