/*
 * Holds BindsModule's lazy map key for ItemDetailViewModel as a class name; keepFieldType only
 * references the type.
 */
package app.placed.ui.item;

public final class ItemDetailViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static ItemDetailViewModel keepFieldType;

  // Class name used as the lazy map key
  public static String lazyClassKeyName = "app.placed.ui.item.ItemDetailViewModel";
}
