/*
 * Stores CameraViewModel's fully qualified name, used as the string key for the BindsModule lazy
 * map entry.
 */
package app.placed.ui.camera;

public final class CameraViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "app.placed.ui.camera.CameraViewModel";

  // Holds a reference to the view model type.
  static CameraViewModel keepFieldType;
}
