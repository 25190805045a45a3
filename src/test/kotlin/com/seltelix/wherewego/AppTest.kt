/*
 * Gives every Robolectric screen test a fresh app process before it runs, and closes each server
 * the host started once the test ends.
 */
package com.seltelix.wherewego

import java.io.Closeable
import org.junit.After
import org.junit.Before
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.host.AppHost

/** Base of the app's screen tests: each starts as a new app process with the stand-in servers up. */
@RunWith(RobolectricTestRunner::class)
abstract class AppTest {
    private lateinit var servers: List<Closeable>

    @Before
    fun startProcess() {
        AppHost.newProcess()
        // Kept so that the @After step can close each one.
        servers = AppHost.startServers()
    }

    @After
    fun stopServers() = servers.forEach { it.close() }
}
