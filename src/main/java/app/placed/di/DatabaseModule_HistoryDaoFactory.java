/*
 * Obtains a HistoryDao by handing the PlacedDatabase from its provider to
 * DatabaseModule.INSTANCE.historyDao.
 */
package app.placed.di;

import app.placed.data.db.HistoryDao;
import app.placed.data.db.PlacedDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DatabaseModule_HistoryDaoFactory implements Factory<HistoryDao> {
  private final Provider<PlacedDatabase> dbProvider;

  public DatabaseModule_HistoryDaoFactory(Provider<PlacedDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public HistoryDao get() {
    // The database is requested from its provider on each call, before the DAO is looked up.
    return historyDao(dbProvider.get());
  }

  public static DatabaseModule_HistoryDaoFactory create(Provider<PlacedDatabase> dbProvider) {
    return new DatabaseModule_HistoryDaoFactory(dbProvider);
  }

  public static HistoryDao historyDao(PlacedDatabase db) {
    // A null HistoryDao from the module fails here with a NullPointerException rather than being
    // injected.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.historyDao(db));
  }
}
