/*
 * Dagger factory for KeyModule's placeholder Boolean. get() and provide() both delegate to
 * KeyModule.provide(), which always returns true. create() returns one shared instance from
 * InstanceHolder.
 */
package app.placed.ui.item;

import dagger.internal.Factory;

public final class ItemDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ItemDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ItemDetailViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class is loaded on the first create() call, so the single instance is built lazily
   * and without explicit locking.
   */
  private static final class InstanceHolder {
    static final ItemDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ItemDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
