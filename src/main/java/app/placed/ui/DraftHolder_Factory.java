/*
 * Builds DraftHolder with no arguments; create returns one factory shared through a holder class,
 * while each get makes a new DraftHolder.
 */
package app.placed.ui;

import dagger.internal.Factory;

public final class DraftHolder_Factory implements Factory<DraftHolder> {
  @Override
  public DraftHolder get() {
    return newInstance();
  }

  public static DraftHolder_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static DraftHolder newInstance() {
    return new DraftHolder();
  }

  private static final class InstanceHolder {
    static final DraftHolder_Factory INSTANCE = new DraftHolder_Factory();
  }
}
