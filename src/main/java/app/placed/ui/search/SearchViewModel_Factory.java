/*
 * Builds SearchViewModel objects from four Providers: a SavedStateHandle, the item repository, the
 * HybridSearchEngine and the search history repository. get() asks each provider for its current
 * value and passes them to newInstance, which calls the view model constructor. create() only
 * wraps the providers, so nothing is resolved until get() runs. newInstance builds the view model
 * directly when the caller already holds all four objects.
 */
package app.placed.ui.search;

import androidx.lifecycle.SavedStateHandle;

import app.placed.ai.search.HybridSearchEngine;
import app.placed.domain.repository.ItemRepository;
import app.placed.domain.repository.SearchHistoryRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SearchViewModel_Factory implements Factory<SearchViewModel> {
  private final Provider<SavedStateHandle> savedStateProvider;

  private final Provider<ItemRepository> itemsProvider;

  private final Provider<HybridSearchEngine> engineProvider;

  private final Provider<SearchHistoryRepository> historyProvider;

  public SearchViewModel_Factory(Provider<SavedStateHandle> savedStateProvider,
      Provider<ItemRepository> itemsProvider, Provider<HybridSearchEngine> engineProvider,
      Provider<SearchHistoryRepository> historyProvider) {
    this.savedStateProvider = savedStateProvider;
    this.itemsProvider = itemsProvider;
    this.engineProvider = engineProvider;
    this.historyProvider = historyProvider;
  }

  @Override
  public SearchViewModel get() {
    // Providers are read in constructor order, and every call returns a new view model since this
    // factory keeps no instance.
    return newInstance(savedStateProvider.get(), itemsProvider.get(), engineProvider.get(), historyProvider.get());
  }

  public static SearchViewModel_Factory create(Provider<SavedStateHandle> savedStateProvider,
      Provider<ItemRepository> itemsProvider, Provider<HybridSearchEngine> engineProvider,
      Provider<SearchHistoryRepository> historyProvider) {
    return new SearchViewModel_Factory(savedStateProvider, itemsProvider, engineProvider, historyProvider);
  }

  public static SearchViewModel newInstance(SavedStateHandle savedState, ItemRepository items,
      HybridSearchEngine engine, SearchHistoryRepository history) {
    return new SearchViewModel(savedState, items, engine, history);
  }
}
