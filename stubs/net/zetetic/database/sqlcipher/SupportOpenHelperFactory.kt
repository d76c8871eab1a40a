/*
 * STAND-IN for SQLCipher for Android (net.zetetic:sqlcipher-android), whose native library is built
 * for Android only. It does NOT encrypt: the passphrase is ignored and the database is opened by
 * the framework SQLite helper (androidx.sqlite:sqlite-framework). Only the member the app calls.
 */
package net.zetetic.database.sqlcipher

import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory

class SupportOpenHelperFactory(@Suppress("UNUSED_PARAMETER") password: ByteArray) : SupportSQLiteOpenHelper.Factory {
    override fun create(configuration: SupportSQLiteOpenHelper.Configuration): SupportSQLiteOpenHelper =
        FrameworkSQLiteOpenHelperFactory().create(configuration)
}
