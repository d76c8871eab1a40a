/*
 * Base application that owns the singleton component and injects PlacedApp's fields from it. The
 * ApplicationComponentManager is created with the application, and its supplier builds the Dagger
 * singleton component when the manager first needs it. onCreate injects before calling
 * Application.onCreate, so a subclass that calls super first sees its fields set.
 */
package app.placed;

import android.app.Application;
import androidx.annotation.CallSuper;
import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

/** Hand-written in the shape of Hilt's generated Hilt_ application base. */
public abstract class Hilt_PlacedApp extends Application implements GeneratedComponentManagerHolder {
  private boolean injected = false;

  private final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
    @Override
    public Object get() {
      // Hilt_PlacedApp.this, not the anonymous supplier, is the Context that the module provides
      // to the whole graph.
      return DaggerPlacedApp_HiltComponents_SingletonC.builder()
          .applicationContextModule(new ApplicationContextModule(Hilt_PlacedApp.this))
          .build();
    }
  });

  @Override
  public final ApplicationComponentManager componentManager() {
    return componentManager;
  }

  @Override
  public final Object generatedComponent() {
    return this.componentManager().generatedComponent();
  }

  @CallSuper
  @Override
  public void onCreate() {
    hiltInternalInject();
    super.onCreate();
  }

  protected void hiltInternalInject() {
    if (!injected) {
      // Setting the flag first means a repeat call, even from a subclass, never injects twice.
      injected = true;
      ((PlacedApp_GeneratedInjector) generatedComponent()).injectPlacedApp(UnsafeCasts.<PlacedApp>unsafeCast(this));
    }
  }
}
