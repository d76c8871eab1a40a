/*
 * Supplies the database passphrase: 32 random bytes made on first use, kept on disk only wrapped
 * by KeystoreCrypto (no-backup storage, as the Keystore key does not travel with a backup).
 */
package app.placed.data.security

import android.content.Context
import dagger.hilt.android.qualifiers.ApplicationContext
import java.io.File
import java.security.SecureRandom
import javax.inject.Inject

class DatabaseKeyManager @Inject constructor(
    @ApplicationContext private val context: Context,
    private val crypto: KeystoreCrypto,
) {
    fun passphrase(): ByteArray = synchronized(LOCK) {
        val file = File(context.noBackupFilesDir, KEY_FILE)
        if (file.isFile) return crypto.unwrap(file.readBytes())
        val key = ByteArray(KEY_SIZE).also { SecureRandom().nextBytes(it) }
        file.writeBytes(crypto.wrap(key))
        key
    }

    private companion object {
        val LOCK = Any()
        const val KEY_FILE = "placed.db.key"
        const val KEY_SIZE = 32
    }
}
