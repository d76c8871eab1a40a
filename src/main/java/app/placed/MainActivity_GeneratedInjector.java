/*
 * Members-injection entry point that the activity component implements for MainActivity.
 */
package app.placed;

public interface MainActivity_GeneratedInjector {
  void injectMainActivity(MainActivity mainActivity);
}
