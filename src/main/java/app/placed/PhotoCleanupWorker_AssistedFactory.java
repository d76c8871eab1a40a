/*
 * Assisted factory type for PhotoCleanupWorker: the caller passes context and parameters, Dagger
 * supplies the rest.
 */
package app.placed;

import androidx.hilt.work.WorkerAssistedFactory;

import dagger.assisted.AssistedFactory;

@AssistedFactory
@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public interface PhotoCleanupWorker_AssistedFactory extends WorkerAssistedFactory<PhotoCleanupWorker> {
}
