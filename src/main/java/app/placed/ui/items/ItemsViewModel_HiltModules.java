/*
 * Registers ItemsViewModel in Dagger's class-keyed maps through two modules. KeyModule adds a
 * placeholder true value under the ItemsViewModel key. BindsModule maps that key to the
 * ItemsViewModel instance, typed as ViewModel. Both use lazy class keys, which match the
 * class-name strings in the LazyMapKey holders.
 */
package app.placed.ui.items;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ItemsViewModel_HiltModules {
  /**
   * Only a container for the modules; it cannot be instantiated.
   */
  private ItemsViewModel_HiltModules() {
  }

  /**
   * The Hilt module that registers map key
   *  for [ItemsViewModel]
   */
  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    // Simply returns true since we just need its key
    @Provides
    @IntoMap
    @LazyClassKey(ItemsViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }

  /**
   * The Hilt module that registers map binding
   *  for [ItemsViewModel]
   */
  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ItemsViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ItemsViewModel vm);
  }
}
