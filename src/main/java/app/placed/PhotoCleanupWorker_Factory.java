/*
 * Builds PhotoCleanupWorker instances from the two runtime arguments plus a PlacedDatabase and a
 * PhotoStorage taken from providers. get resolves the providers at call time and passes all four
 * values to newInstance, the one place the worker constructor is called.
 */
package app.placed;

import android.content.Context;

import androidx.work.WorkerParameters;

import app.placed.data.db.PlacedDatabase;
import app.placed.data.photos.PhotoStorage;

import dagger.internal.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class PhotoCleanupWorker_Factory {
  private final Provider<PlacedDatabase> dbProvider;

  private final Provider<PhotoStorage> storageProvider;

  public PhotoCleanupWorker_Factory(Provider<PlacedDatabase> dbProvider,
      Provider<PhotoStorage> storageProvider) {
    this.dbProvider = dbProvider;
    this.storageProvider = storageProvider;
  }

  // Both providers are queried on every call, database first; whether each returns a shared or a
  // fresh object depends on how it is bound, not on this factory.
  public PhotoCleanupWorker get(Context appContext, WorkerParameters workerParams) {
    return newInstance(appContext, workerParams, dbProvider.get(), storageProvider.get());
  }

  public static PhotoCleanupWorker_Factory create(Provider<PlacedDatabase> dbProvider,
      Provider<PhotoStorage> storageProvider) {
    return new PhotoCleanupWorker_Factory(dbProvider, storageProvider);
  }

  // Static, so a caller that already holds both dependencies can build a worker without providers.
  public static PhotoCleanupWorker newInstance(Context appContext, WorkerParameters workerParams,
      PlacedDatabase db, PhotoStorage storage) {
    return new PhotoCleanupWorker(appContext, workerParams, db, storage);
  }
}
