/*
 * Holds SettingsViewModel's fully qualified name as the lazy map key string, plus a typed field.
 */
package app.placed.ui.settings;

public final class SettingsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static app.placed.ui.settings.SettingsViewModel keepFieldType;

  public static String lazyClassKeyName = "app.placed.ui.settings.SettingsViewModel";
}
