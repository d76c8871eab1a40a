/*
 * Holds PlaceDetailViewModel's fully qualified name as the lazy map key string, plus a typed
 * field.
 */
package app.placed.ui.places;

public final class PlaceDetailViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static app.placed.ui.places.PlaceDetailViewModel keepFieldType;

  public static String lazyClassKeyName = "app.placed.ui.places.PlaceDetailViewModel";
}
