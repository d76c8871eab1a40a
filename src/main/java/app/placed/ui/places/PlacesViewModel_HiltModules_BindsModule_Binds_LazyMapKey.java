/*
 * Holds PlacesViewModel's fully qualified name as the lazy map key string, plus a typed field.
 */
package app.placed.ui.places;

public final class PlacesViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static app.placed.ui.places.PlacesViewModel keepFieldType;

  public static String lazyClassKeyName = "app.placed.ui.places.PlacesViewModel";
}
