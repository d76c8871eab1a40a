/*
 * Holds BindsModule's lazy map key for EditorViewModel as a class name; keepFieldType only
 * references the type.
 */
package app.placed.ui.editor;

public final class EditorViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static EditorViewModel keepFieldType;

  // Class name used as the lazy map key
  public static String lazyClassKeyName = "app.placed.ui.editor.EditorViewModel";
}
