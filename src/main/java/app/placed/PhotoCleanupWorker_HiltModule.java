/*
 * Adds PhotoCleanupWorker's assisted factory to the map HiltWorkerFactory consults, keyed by the
 * worker's fully qualified class name, which must match exactly for the lookup.
 */
package app.placed;

import androidx.hilt.work.WorkerAssistedFactory;
import androidx.work.ListenableWorker;

import dagger.Binds;
import dagger.multibindings.IntoMap;
import dagger.multibindings.StringKey;

@dagger.Module
public interface PhotoCleanupWorker_HiltModule {
  @Binds
  @IntoMap
  @StringKey("app.placed.PhotoCleanupWorker")
  WorkerAssistedFactory<? extends ListenableWorker> bind(
      PhotoCleanupWorker_AssistedFactory assistedFactory);
}
