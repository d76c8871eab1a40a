/*
 * Holds BindsModule's lazy map key for ItemsViewModel as a class name; keepFieldType only
 * references the type.
 */
package app.placed.ui.items;

public final class ItemsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static ItemsViewModel keepFieldType;

  // Class name used as the lazy map key
  public static String lazyClassKeyName = "app.placed.ui.items.ItemsViewModel";
}
