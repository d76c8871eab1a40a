/*
 * Produces an ItemDao by asking DatabaseModule.INSTANCE.itemDao for it, given the PlacedDatabase
 * from the stored provider.
 */
package app.placed.di;

import app.placed.data.db.ItemDao;
import app.placed.data.db.PlacedDatabase;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import dagger.internal.Provider;

public final class DatabaseModule_ItemDaoFactory implements Factory<ItemDao> {
  private final Provider<PlacedDatabase> dbProvider;

  public DatabaseModule_ItemDaoFactory(Provider<PlacedDatabase> dbProvider) {
    this.dbProvider = dbProvider;
  }

  @Override
  public ItemDao get() {
    // Each get fetches the database again and returns whatever DAO the module hands back.
    return itemDao(dbProvider.get());
  }

  public static DatabaseModule_ItemDaoFactory create(Provider<PlacedDatabase> dbProvider) {
    return new DatabaseModule_ItemDaoFactory(dbProvider);
  }

  public static ItemDao itemDao(PlacedDatabase db) {
    // The result is checked for null, so a module returning null throws a NullPointerException
    // here.
    return Preconditions.checkNotNullFromProvides(DatabaseModule.INSTANCE.itemDao(db));
  }
}
