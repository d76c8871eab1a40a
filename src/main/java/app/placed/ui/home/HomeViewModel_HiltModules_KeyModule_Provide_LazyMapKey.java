/*
 * Holds KeyModule's lazy map key for HomeViewModel as a class name; keepFieldType only references
 * the type.
 */
package app.placed.ui.home;

public final class HomeViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static HomeViewModel keepFieldType;

  // Class name used as the lazy map key
  public static String lazyClassKeyName = "app.placed.ui.home.HomeViewModel";
}
