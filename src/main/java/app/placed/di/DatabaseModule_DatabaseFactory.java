/*
 * Supplies the PlacedDatabase by passing a Context and a DatabaseKeyManager from its providers to
 * DatabaseModule.INSTANCE.database, then rejecting a null result.
 */
package app.placed.di;

import android.content.Context;

import app.placed.data.db.PlacedDatabase;
import app.placed.data.security.DatabaseKeyManager;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DatabaseModule_DatabaseFactory implements Factory<PlacedDatabase> {
  private final Provider<Context> contextProvider;

  private final Provider<DatabaseKeyManager> keysProvider;

  public DatabaseModule_DatabaseFactory(Provider<Context> contextProvider,
      Provider<DatabaseKeyManager> keysProvider) {
    this.contextProvider = contextProvider;
    this.keysProvider = keysProvider;
  }

  @Override
  public PlacedDatabase get() {
    // Nothing is cached here, so every get runs the module's database method again with freshly
    // requested arguments.
    return database(contextProvider.get(), keysProvider.get());
  }

  public static DatabaseModule_DatabaseFactory create(Provider<Context> contextProvider,
      Provider<DatabaseKeyManager> keysProvider) {
    return new DatabaseModule_DatabaseFactory(contextProvider, keysProvider);
  }

  public static PlacedDatabase database(Context context, DatabaseKeyManager keys) {
    // If the module method returns null, checkNotNullFromProvides throws a NullPointerException
    // here instead of letting null be injected.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.database(context, keys));
  }
}
