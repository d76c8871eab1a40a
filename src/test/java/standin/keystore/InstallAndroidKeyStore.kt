/*
 * Robolectric hook (registered in META-INF/services) that installs the stand-in AndroidKeyStore
 * provider from stubs/ before each test's application starts, for every Robolectric test and run.
 * It is replaced each time so it always comes from the current sandbox's class loader.
 */
package standin.keystore

import java.security.Security
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin

class InstallAndroidKeyStore : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        Security.removeProvider("AndroidKeyStore")
        Security.addProvider(AndroidKeyStoreProvider())
    }
}
