/*
 * Builds ItemDetailViewModel for Dagger from three Providers: saved state, the item repository and
 * a Speaker. get() reads all three and passes them to newInstance, which calls the constructor.
 * create() builds a factory from the same Providers.
 */
package app.placed.ui.item;

import androidx.lifecycle.SavedStateHandle;

import app.placed.ai.device.Speaker;
import app.placed.domain.repository.ItemRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class ItemDetailViewModel_Factory implements Factory<ItemDetailViewModel> {
  /**
   * The Providers are kept rather than their values, so each get() asks for fresh dependencies.
   */
  private final Provider<SavedStateHandle> savedStateProvider;

  private final Provider<ItemRepository> itemsProvider;

  private final Provider<Speaker> speakerProvider;

  public ItemDetailViewModel_Factory(Provider<SavedStateHandle> savedStateProvider,
      Provider<ItemRepository> itemsProvider, Provider<Speaker> speakerProvider) {
    this.savedStateProvider = savedStateProvider;
    this.itemsProvider = itemsProvider;
    this.speakerProvider = speakerProvider;
  }

  /**
   * Every call returns a new ItemDetailViewModel. The Providers are read in constructor order:
   * saved state, items, then speaker.
   */
  @Override
  public ItemDetailViewModel get() {
    return newInstance(savedStateProvider.get(), itemsProvider.get(), speakerProvider.get());
  }

  public static ItemDetailViewModel_Factory create(Provider<SavedStateHandle> savedStateProvider,
      Provider<ItemRepository> itemsProvider, Provider<Speaker> speakerProvider) {
    return new ItemDetailViewModel_Factory(savedStateProvider, itemsProvider, speakerProvider);
  }

  /**
   * Lets code that already has the three dependencies build the view model without any Providers;
   * the argument order follows ItemDetailViewModel's constructor.
   */
  public static ItemDetailViewModel newInstance(SavedStateHandle savedState, ItemRepository items,
      Speaker speaker) {
    return new ItemDetailViewModel(savedState, items, speaker);
  }
}
