/*
 * Builds PlaceDetailViewModel objects from four Providers that are stored once and read on each
 * request. get() asks every provider for its current value and hands all four to newInstance,
 * which calls the view model constructor. create() only wraps the providers, so no dependency is
 * resolved until get() is called. newInstance lets a caller that already holds the four objects
 * build the view model without going through providers.
 */
package app.placed.ui.places;

import androidx.lifecycle.SavedStateHandle;

import app.placed.data.photos.PhotoStorage;
import app.placed.domain.repository.ItemRepository;
import app.placed.domain.repository.PlaceRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class PlaceDetailViewModel_Factory implements Factory<PlaceDetailViewModel> {
  private final Provider<SavedStateHandle> savedStateProvider;

  private final Provider<PlaceRepository> placesProvider;

  private final Provider<ItemRepository> itemsProvider;

  private final Provider<PhotoStorage> photosProvider;

  public PlaceDetailViewModel_Factory(Provider<SavedStateHandle> savedStateProvider,
      Provider<PlaceRepository> placesProvider, Provider<ItemRepository> itemsProvider,
      Provider<PhotoStorage> photosProvider) {
    this.savedStateProvider = savedStateProvider;
    this.placesProvider = placesProvider;
    this.itemsProvider = itemsProvider;
    this.photosProvider = photosProvider;
  }

  @Override
  public PlaceDetailViewModel get() {
    // Values are fetched in constructor order; each get() call builds a new view model because
    // nothing is cached in this factory.
    return newInstance(savedStateProvider.get(), placesProvider.get(), itemsProvider.get(), photosProvider.get());
  }

  public static PlaceDetailViewModel_Factory create(
      Provider<SavedStateHandle> savedStateProvider, Provider<PlaceRepository> placesProvider,
      Provider<ItemRepository> itemsProvider, Provider<PhotoStorage> photosProvider) {
    return new PlaceDetailViewModel_Factory(savedStateProvider, placesProvider, itemsProvider, photosProvider);
  }

  public static PlaceDetailViewModel newInstance(SavedStateHandle savedState,
      PlaceRepository places, ItemRepository items, PhotoStorage photos) {
    return new PlaceDetailViewModel(savedState, places, items, photos);
  }
}
