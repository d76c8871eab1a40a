/*
 * Declares two Dagger modules that put EditorViewModel into class-keyed multibinding maps.
 * KeyModule puts a placeholder value under the EditorViewModel key. BindsModule maps the same key
 * to the EditorViewModel instance, typed as ViewModel. Both use @LazyClassKey, so the key matches
 * the class-name strings held by the LazyMapKey classes.
 */
package app.placed.ui.editor;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

public final class EditorViewModel_HiltModules {
  /**
   * Only holds the nested modules and is never instantiated.
   */
  private EditorViewModel_HiltModules() {
  }

  /**
   * The Hilt module that registers map key
   *  for [EditorViewModel]
   */
  @dagger.Module
  public static final class KeyModule {
    private KeyModule() {
    }

    // Simply returns true since we just need its key
    @Provides
    @IntoMap
    @LazyClassKey(EditorViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }

  /**
   * The Hilt module that registers map binding
   *  for [EditorViewModel]
   */
  @dagger.Module
  public abstract static class BindsModule {
    private BindsModule() {
    }

    @Binds
    @IntoMap
    @LazyClassKey(EditorViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(EditorViewModel vm);
  }
}
