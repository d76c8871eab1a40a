/*
 * Holds SearchViewModel's fully qualified name as the lazy map key string, plus a typed field.
 */
package app.placed.ui.search;

public final class SearchViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static app.placed.ui.search.SearchViewModel keepFieldType;

  public static String lazyClassKeyName = "app.placed.ui.search.SearchViewModel";
}
