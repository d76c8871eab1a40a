/*
 * Keeps AppViewModel's fully qualified name as the string key for the BindsModule lazy map entry.
 */
package app.placed.ui;

public final class AppViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "app.placed.ui.AppViewModel";

  // Holds a reference to the view model type.
  static AppViewModel keepFieldType;
}
