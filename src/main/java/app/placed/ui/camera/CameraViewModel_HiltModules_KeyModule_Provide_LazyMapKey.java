/*
 * Stores CameraViewModel's fully qualified name, used as the string key for the KeyModule lazy map
 * entry.
 */
package app.placed.ui.camera;

public final class CameraViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "app.placed.ui.camera.CameraViewModel";

  // Holds a reference to the view model type.
  static CameraViewModel keepFieldType;
}
