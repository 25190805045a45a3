// The start command's entry (see README): Robolectric plays the device, AppHost the system.
package stubs.host

import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() = AppHost.run()
}
