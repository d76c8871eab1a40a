/*
 * Builds a DatabaseKeyManager by taking a Context and a KeystoreCrypto from the two providers it
 * was constructed with and passing them to the constructor.
 */
package app.placed.data.security;

import android.content.Context;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class DatabaseKeyManager_Factory implements Factory<DatabaseKeyManager> {
  private final Provider<Context> contextProvider;

  private final Provider<KeystoreCrypto> cryptoProvider;

  public DatabaseKeyManager_Factory(Provider<Context> contextProvider,
      Provider<KeystoreCrypto> cryptoProvider) {
    this.contextProvider = contextProvider;
    this.cryptoProvider = cryptoProvider;
  }

  @Override
  public DatabaseKeyManager get() {
    // Both providers are asked again on every call, so each get returns a new DatabaseKeyManager;
    // whether the Context and KeystoreCrypto are shared depends on the providers.
    return newInstance(contextProvider.get(), cryptoProvider.get());
  }

  public static DatabaseKeyManager_Factory create(Provider<Context> contextProvider,
      Provider<KeystoreCrypto> cryptoProvider) {
    return new DatabaseKeyManager_Factory(contextProvider, cryptoProvider);
  }

  public static DatabaseKeyManager newInstance(Context context, KeystoreCrypto crypto) {
    return new DatabaseKeyManager(context, crypto);
  }
}
