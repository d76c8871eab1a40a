/*
 * Assembles AppViewModel from four dependencies (a settings repository, a DraftHolder, a
 * PhotoStorage and a VoiceRecognitionService), each taken from its own provider. create only
 * stores the providers, and get resolves them and builds a fresh view model on every call.
 */
package app.placed.ui;

import app.placed.ai.device.VoiceRecognitionService;
import app.placed.data.photos.PhotoStorage;
import app.placed.domain.repository.SettingsRepository;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class AppViewModel_Factory implements Factory<AppViewModel> {
  private final Provider<SettingsRepository> settingsRepositoryProvider;

  private final Provider<DraftHolder> draftProvider;

  private final Provider<PhotoStorage> photoStorageProvider;

  private final Provider<VoiceRecognitionService> voiceProvider;

  /**
   * The providers are only stored, not called, so building the factory resolves nothing; their
   * order must match the parameters of newInstance and the AppViewModel constructor.
   */
  public AppViewModel_Factory(Provider<SettingsRepository> settingsRepositoryProvider,
      Provider<DraftHolder> draftProvider, Provider<PhotoStorage> photoStorageProvider,
      Provider<VoiceRecognitionService> voiceProvider) {
    this.settingsRepositoryProvider = settingsRepositoryProvider;
    this.draftProvider = draftProvider;
    this.photoStorageProvider = photoStorageProvider;
    this.voiceProvider = voiceProvider;
  }

  @Override
  public AppViewModel get() {
    // All four providers are called in argument order on each get, so one that throws stops
    // construction before AppViewModel is created, and the later providers are not called.
    return newInstance(settingsRepositoryProvider.get(), draftProvider.get(), photoStorageProvider.get(), voiceProvider.get());
  }

  public static AppViewModel_Factory create(
      Provider<SettingsRepository> settingsRepositoryProvider, Provider<DraftHolder> draftProvider,
      Provider<PhotoStorage> photoStorageProvider,
      Provider<VoiceRecognitionService> voiceProvider) {
    return new AppViewModel_Factory(settingsRepositoryProvider, draftProvider, photoStorageProvider, voiceProvider);
  }

  public static AppViewModel newInstance(SettingsRepository settingsRepository, DraftHolder draft,
      PhotoStorage photoStorage, VoiceRecognitionService voice) {
    return new AppViewModel(settingsRepository, draft, photoStorage, voice);
  }
}
