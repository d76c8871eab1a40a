/*
 * Registers HomeViewModel in Dagger's class-keyed maps through two modules. KeyModule adds a
 * placeholder true value under the HomeViewModel key. BindsModule maps that key to the
 * HomeViewModel instance, typed as ViewModel. Both keys are lazy class keys, which are matched by
 * the class-name strings in the LazyMapKey holders.
 */
package app.placed.ui.home;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class HomeViewModel_HiltModules {
  /**
   * Only a container for the modules; it cannot be instantiated.
   */
  private HomeViewModel_HiltModules() {
  }

  /**
   * The Hilt module that registers map key
   *  for [HomeViewModel]
   */
  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    // Simply returns true since we just need its key
    @Provides
    @IntoMap
    @LazyClassKey(HomeViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }

  /**
   * The Hilt module that registers map binding
   *  for [HomeViewModel]
   */
  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(HomeViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(HomeViewModel vm);
  }
}
