/*
 * Registers PlacesViewModel in Dagger map multibindings under a lazy class key: BindsModule adds
 * it to a ViewModel map, and KeyModule adds a constant true under the same key.
 */
package app.placed.ui.places;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class PlacesViewModel_HiltModules {
  private PlacesViewModel_HiltModules() {
  }

  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @LazyClassKey(PlacesViewModel.class)
    @IntoMap
    @HiltViewModelMap
    public abstract ViewModel binds(PlacesViewModel vm);
  }

  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    @Provides
    @IntoMap
    @LazyClassKey(PlacesViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
