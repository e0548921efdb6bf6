/*
 * Binds two singletons built from the Application: the Room user database and a
 * ConnectivityObserver.
 */
package com.ixdaro.ecommerce.common.dagger.module

import android.app.Application
import androidx.room.Room
import com.ixdaro.ecommerce.common.utility.ConnectivityObserver
import com.ixdaro.ecommerce.userdb.UserDatabase
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

/**
 * The on-device database of the signed-in user's own data (recently viewed products).
 */
@Module
class DatabaseModule {

    /**
     * Also stores the database in UserDatabase.instance, so code reached without injection sees
     * the same object. Each call overwrites that field.
     */
    @Provides
    @Singleton
    fun providesUserDatabase(application: Application): UserDatabase =
        Room.databaseBuilder(application, UserDatabase::class.java, USER_DATABASE_NAME).build()
            .also { UserDatabase.instance = it }

    @Provides
    @Singleton
    fun provideConnectivityObserver(application: Application): ConnectivityObserver = ConnectivityObserver(application)

    companion object {
        // The Room file name; changing it opens a different, empty database.
        const val USER_DATABASE_NAME = "user_database"
    }
}
