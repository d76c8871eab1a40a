/*
 * Creates KeystoreCrypto objects, which need no dependencies; create returns one shared factory
 * kept in a lazily loaded holder class.
 */
package app.placed.data.security;

import dagger.internal.Factory;

public final class KeystoreCrypto_Factory implements Factory<KeystoreCrypto> {
  @Override
  public KeystoreCrypto get() {
    // Each call builds a fresh KeystoreCrypto.
    return newInstance();
  }

  public static KeystoreCrypto_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static KeystoreCrypto newInstance() {
    return new KeystoreCrypto();
  }

  private static final class InstanceHolder {
    static final KeystoreCrypto_Factory INSTANCE = new KeystoreCrypto_Factory();
  }
}
