/*
 * Exposes KeyModule.provide() as a Factory of Boolean; create() always returns one shared
 * instance, built on first use through the InstanceHolder class, and get() boxes the constant
 * result.
 */
package app.placed.ui.places;

import dagger.internal.Factory;

public final class PlaceDetailViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PlaceDetailViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PlaceDetailViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    static final PlaceDetailViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PlaceDetailViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
