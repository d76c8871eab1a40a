/*
 * Members-injection entry point that the singleton component implements for PlacedApp.
 */
package app.placed;

public interface PlacedApp_GeneratedInjector {
  void injectPlacedApp(PlacedApp placedApp);
}
