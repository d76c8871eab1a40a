/*
 * Implements the PhotoCleanupWorker assisted factory by forwarding each create call to a
 * PhotoCleanupWorker_Factory, which resolves the database and storage dependencies; the static
 * methods wrap one instance in a provider so it can be bound in the graph.
 */
package app.placed;

import android.content.Context;

import androidx.work.WorkerParameters;

import dagger.internal.InstanceFactory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes"
})
public final class PhotoCleanupWorker_AssistedFactory_Impl implements PhotoCleanupWorker_AssistedFactory {
  private final PhotoCleanupWorker_Factory delegateFactory;

  PhotoCleanupWorker_AssistedFactory_Impl(PhotoCleanupWorker_Factory delegateFactory) {
    this.delegateFactory = delegateFactory;
  }

  @Override
  public PhotoCleanupWorker create(Context appContext, WorkerParameters workerParams) {
    // Both runtime arguments pass through unchanged, and a new worker is built on every call.
    return delegateFactory.get(appContext, workerParams);
  }

  // Each call builds a new Impl, and the returned provider hands back that same instance on every
  // get.
  public static Provider<PhotoCleanupWorker_AssistedFactory> create(
      PhotoCleanupWorker_Factory delegateFactory) {
    return InstanceFactory.create(new PhotoCleanupWorker_AssistedFactory_Impl(delegateFactory));
  }

  // Same wrapping as the method above, typed as Dagger's internal Provider rather than
  // javax.inject.Provider.
  public static dagger.internal.Provider<PhotoCleanupWorker_AssistedFactory> createFactoryProvider(
      PhotoCleanupWorker_Factory delegateFactory) {
    return InstanceFactory.create(new PhotoCleanupWorker_AssistedFactory_Impl(delegateFactory));
  }
}
