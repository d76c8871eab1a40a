/*
 * Provides the SearchHistoryDao by giving the PlacedDatabase from its provider to
 * DatabaseModule.INSTANCE.searchHistoryDao and refusing a null answer.
 */
package app.placed.di;

import app.placed.data.db.PlacedDatabase;
import app.placed.data.db.SearchHistoryDao;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DatabaseModule_SearchHistoryDaoFactory implements Factory<SearchHistoryDao> {
  private final Provider<PlacedDatabase> dbProvider;

  public DatabaseModule_SearchHistoryDaoFactory(Provider<PlacedDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public SearchHistoryDao get() {
    // The provider is consulted on each call, so repeated gets reach the module method repeatedly,
    // with no caching in this class.
    return searchHistoryDao(dbProvider.get());
  }

  public static DatabaseModule_SearchHistoryDaoFactory create(
      Provider<PlacedDatabase> dbProvider) {
    return new DatabaseModule_SearchHistoryDaoFactory(dbProvider);
  }

  public static SearchHistoryDao searchHistoryDao(PlacedDatabase db) {
    // checkNotNullFromProvides throws a NullPointerException if the module returns null, keeping
    // null out of anything that depends on this DAO.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.searchHistoryDao(db));
  }
}
