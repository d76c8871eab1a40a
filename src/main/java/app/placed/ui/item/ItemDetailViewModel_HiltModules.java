/*
 * Declares the Dagger modules that register ItemDetailViewModel under a lazy class key. KeyModule
 * contributes a placeholder true value for the key. BindsModule contributes the
 * ItemDetailViewModel instance itself, typed as ViewModel. Both keys match the class-name strings
 * held by the LazyMapKey holder classes.
 */
package app.placed.ui.item;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class ItemDetailViewModel_HiltModules {
  /**
   * Only holds the nested modules and is never instantiated.
   */
  private ItemDetailViewModel_HiltModules() {
  }

  /**
   * The Hilt module that registers map key
   *  for [ItemDetailViewModel]
   */
  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    // Simply returns true since we just need its key
    @Provides
    @IntoMap
    @LazyClassKey(ItemDetailViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }

  /**
   * The Hilt module that registers map binding
   *  for [ItemDetailViewModel]
   */
  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(ItemDetailViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ItemDetailViewModel vm);
  }
}
