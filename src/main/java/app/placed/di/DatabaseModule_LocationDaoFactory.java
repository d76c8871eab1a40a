/*
 * Yields the LocationDao by passing the PlacedDatabase taken from its provider to
 * DatabaseModule.INSTANCE.locationDao and returning the checked result.
 */
package app.placed.di;

import app.placed.data.db.LocationDao;
import app.placed.data.db.PlacedDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DatabaseModule_LocationDaoFactory implements Factory<LocationDao> {
  private final Provider<PlacedDatabase> dbProvider;

  public DatabaseModule_LocationDaoFactory(Provider<PlacedDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public LocationDao get() {
    // No DAO is kept between calls; the provider and the module method are both called again every
    // time.
    return locationDao(dbProvider.get());
  }

  public static DatabaseModule_LocationDaoFactory create(Provider<PlacedDatabase> dbProvider) {
    return new DatabaseModule_LocationDaoFactory(dbProvider);
  }

  public static LocationDao locationDao(PlacedDatabase db) {
    // Throws a NullPointerException when the module gives back null, so callers never receive a
    // null LocationDao.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.locationDao(db));
  }
}
