/*
 * Builds SettingsViewModel objects from three Providers: the settings repository, the
 * BackupManager and the search history repository. get() reads each provider and passes the values
 * to newInstance, which calls the view model constructor. create() stores the providers without
 * resolving them, and newInstance builds the view model directly from objects the caller already
 * holds.
 */
package app.placed.ui.settings;

import app.placed.data.backup.BackupManager;
import app.placed.domain.repository.SearchHistoryRepository;
import app.placed.domain.repository.SettingsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class SettingsViewModel_Factory implements Factory<SettingsViewModel> {
  private final Provider<SettingsRepository> repositoryProvider;

  private final Provider<BackupManager> backupProvider;

  private final Provider<SearchHistoryRepository> searchHistoryProvider;

  public SettingsViewModel_Factory(Provider<SettingsRepository> repositoryProvider,
      Provider<BackupManager> backupProvider,
      Provider<SearchHistoryRepository> searchHistoryProvider) {
    this.repositoryProvider = repositoryProvider;
    this.backupProvider = backupProvider;
    this.searchHistoryProvider = searchHistoryProvider;
  }

  @Override
  public SettingsViewModel get() {
    // Providers are read in constructor order, and each call returns a new view model because
    // nothing is cached here.
    return newInstance(repositoryProvider.get(), backupProvider.get(), searchHistoryProvider.get());
  }

  public static SettingsViewModel_Factory create(Provider<SettingsRepository> repositoryProvider,
      Provider<BackupManager> backupProvider,
      Provider<SearchHistoryRepository> searchHistoryProvider) {
    return new SettingsViewModel_Factory(repositoryProvider, backupProvider, searchHistoryProvider);
  }

  public static SettingsViewModel newInstance(SettingsRepository repository, BackupManager backup,
      SearchHistoryRepository searchHistory) {
    return new SettingsViewModel(repository, backup, searchHistory);
  }
}
