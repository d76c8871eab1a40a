/*
 * Fills PlacedApp's workerFactory field from a HiltWorkerFactory provider; injectMembers resolves
 * the provider and delegates to the static injectWorkerFactory, which can also be called directly
 * with a factory already in hand.
 */
package app.placed;

import androidx.hilt.work.HiltWorkerFactory;

import dagger.MembersInjector;
import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PlacedApp_MembersInjector implements MembersInjector<PlacedApp> {
  private final Provider<HiltWorkerFactory> workerFactoryProvider;

  public PlacedApp_MembersInjector(Provider<HiltWorkerFactory> workerFactoryProvider) {
    this.workerFactoryProvider = workerFactoryProvider;
  }

  public static MembersInjector<PlacedApp> create(
      Provider<HiltWorkerFactory> workerFactoryProvider) {
    return new PlacedApp_MembersInjector(workerFactoryProvider);
  }

  @Override
  public void injectMembers(PlacedApp instance) {
    // The provider is queried each time injectMembers runs; nothing is cached here.
    injectWorkerFactory(instance, workerFactoryProvider.get());
  }

  public static void injectWorkerFactory(PlacedApp instance, HiltWorkerFactory workerFactory) {
    // Assigned directly from this package, so workerFactory cannot be private in PlacedApp.
    instance.workerFactory = workerFactory;
  }
}
