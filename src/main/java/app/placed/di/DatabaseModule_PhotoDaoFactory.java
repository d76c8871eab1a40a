/*
 * Returns the PhotoDao that DatabaseModule.INSTANCE.photoDao derives from the PlacedDatabase
 * supplied by its provider.
 */
package app.placed.di;

import app.placed.data.db.PhotoDao;
import app.placed.data.db.PlacedDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DatabaseModule_PhotoDaoFactory implements Factory<PhotoDao> {
  private final Provider<PlacedDatabase> dbProvider;

  public DatabaseModule_PhotoDaoFactory(Provider<PlacedDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public PhotoDao get() {
    // The PlacedDatabase is fetched anew on every call, and the DAO lookup follows from it.
    return photoDao(dbProvider.get());
  }

  public static DatabaseModule_PhotoDaoFactory create(Provider<PlacedDatabase> dbProvider) {
    return new DatabaseModule_PhotoDaoFactory(dbProvider);
  }

  public static PhotoDao photoDao(PlacedDatabase db) {
    // A null PhotoDao from the module is turned into a NullPointerException at this point.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.photoDao(db));
  }
}
