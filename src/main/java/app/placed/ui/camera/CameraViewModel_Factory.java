/*
 * Assembles CameraViewModel from a PhotoStorage and a DraftHolder, each drawn from its provider
 * when get is called.
 */
package app.placed.ui.camera;

import app.placed.data.photos.PhotoStorage;
import app.placed.ui.DraftHolder;

import dagger.internal.Factory;
import dagger.internal.Provider;

public final class CameraViewModel_Factory implements Factory<CameraViewModel> {
  private final Provider<PhotoStorage> storageProvider;

  private final Provider<DraftHolder> draftProvider;

  public CameraViewModel_Factory(Provider<PhotoStorage> storageProvider,
      Provider<DraftHolder> draftProvider) {
    this.storageProvider = storageProvider;
    this.draftProvider = draftProvider;
  }

  @Override
  public CameraViewModel get() {
    // Storage is requested before the draft, and every call makes a new CameraViewModel; whether
    // it shares a DraftHolder with AppViewModel depends on how the DraftHolder provider is scoped.
    return newInstance(storageProvider.get(), draftProvider.get());
  }

  public static CameraViewModel_Factory create(Provider<PhotoStorage> storageProvider,
      Provider<DraftHolder> draftProvider) {
    return new CameraViewModel_Factory(storageProvider, draftProvider);
  }

  public static CameraViewModel newInstance(PhotoStorage storage, DraftHolder draft) {
    return new CameraViewModel(storage, draft);
  }
}
