/*
 * Builds EditorViewModel instances for Dagger. The constructor stores one Provider per dependency.
 * get() asks each Provider for its current value and passes the values to newInstance, which calls
 * the EditorViewModel constructor. create() is the static way to wire up the factory. newInstance
 * lets callers that already hold the dependencies build the view model without any Providers.
 */
package app.placed.ui.editor;

import androidx.lifecycle.SavedStateHandle;

import app.placed.ai.ItemExtractionService;
import app.placed.ai.device.ImageAnalysisService;
import app.placed.data.photos.PhotoStorage;
import app.placed.domain.repository.ItemRepository;
import app.placed.domain.repository.PlaceRepository;
import app.placed.ui.DraftHolder;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class EditorViewModel_Factory implements Factory<EditorViewModel> {
  /**
   * Each field holds a Provider rather than a value, so every get() call asks for its dependencies
   * again. Whether the same instances come back depends on how each dependency is bound, not on
   * this class.
   */
  private final Provider<SavedStateHandle> savedStateProvider;

  private final Provider<ItemRepository> itemsProvider;

  private final Provider<PlaceRepository> placesProvider;

  private final Provider<ItemExtractionService> extractionProvider;

  private final Provider<ImageAnalysisService> imageAnalysisProvider;

  private final Provider<DraftHolder> draftProvider;

  private final Provider<PhotoStorage> photoStorageProvider;

  public EditorViewModel_Factory(Provider<SavedStateHandle> savedStateProvider,
      Provider<ItemRepository> itemsProvider, Provider<PlaceRepository> placesProvider,
      Provider<ItemExtractionService> extractionProvider,
      Provider<ImageAnalysisService> imageAnalysisProvider, Provider<DraftHolder> draftProvider,
      Provider<PhotoStorage> photoStorageProvider) {
    this.savedStateProvider = savedStateProvider;
    this.itemsProvider = itemsProvider;
    this.placesProvider = placesProvider;
    this.extractionProvider = extractionProvider;
    this.imageAnalysisProvider = imageAnalysisProvider;
    this.draftProvider = draftProvider;
    this.photoStorageProvider = photoStorageProvider;
  }

  /**
   * Every call builds a new EditorViewModel. Nothing here caches the result, so any reuse has to
   * come from whatever holds the returned instance.
   */
  @Override
  public EditorViewModel get() {
    return newInstance(savedStateProvider.get(), itemsProvider.get(), placesProvider.get(), extractionProvider.get(), imageAnalysisProvider.get(), draftProvider.get(), photoStorageProvider.get());
  }

  /**
   * Does the same as the constructor and checks nothing, so a null Provider fails only later, when
   * get() calls it.
   */
  public static EditorViewModel_Factory create(Provider<SavedStateHandle> savedStateProvider,
      Provider<ItemRepository> itemsProvider, Provider<PlaceRepository> placesProvider,
      Provider<ItemExtractionService> extractionProvider,
      Provider<ImageAnalysisService> imageAnalysisProvider, Provider<DraftHolder> draftProvider,
      Provider<PhotoStorage> photoStorageProvider) {
    return new EditorViewModel_Factory(savedStateProvider, itemsProvider, placesProvider, extractionProvider, imageAnalysisProvider, draftProvider, photoStorageProvider);
  }

  /**
   * The arguments must stay in the order of EditorViewModel's constructor: saved state, items,
   * places, extraction, image analysis, draft, photo storage.
   */
  public static EditorViewModel newInstance(SavedStateHandle savedState, ItemRepository items,
      PlaceRepository places, ItemExtractionService extraction,
      ImageAnalysisService imageAnalysis, DraftHolder draft, PhotoStorage photoStorage) {
    return new EditorViewModel(savedState, items, places, extraction, imageAnalysis, draft, photoStorage);
  }
}
