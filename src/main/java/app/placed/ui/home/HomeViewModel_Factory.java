/*
 * Builds HomeViewModel for Dagger. get() reads the ItemRepository Provider and passes the value to
 * newInstance, which calls the constructor. create() wraps a Provider in a new factory.
 */
package app.placed.ui.home;

import app.placed.domain.repository.ItemRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class HomeViewModel_Factory implements Factory<HomeViewModel> {
  private final Provider<ItemRepository> itemsProvider;

  public HomeViewModel_Factory(Provider<ItemRepository> itemsProvider) {
    this.itemsProvider = itemsProvider;
  }

  /**
   * Builds a new HomeViewModel on every call and keeps no reference to it.
   */
  @Override
  public HomeViewModel get() {
    return newInstance(itemsProvider.get());
  }

  public static HomeViewModel_Factory create(Provider<ItemRepository> itemsProvider) {
    return new HomeViewModel_Factory(itemsProvider);
  }

  public static HomeViewModel newInstance(ItemRepository items) {
    return new HomeViewModel(items);
  }
}
