package net.ixlelin.ixlelin

import app.reminders.ApplicationInitializedEventArgs
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/**
 * The README's start command (not a test; the default test run skips it): Robolectric plays Android's part, creating
 * the manifest's application class, and this prints what initialize() delivers.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication() as IxlelinApp
        val loaded = CountDownLatch(1)
        var state: ApplicationInitializedEventArgs? = null
        app.initialize { state = it as ApplicationInitializedEventArgs; loaded.countDown() }
        check(loaded.await(30, TimeUnit.SECONDS)) { "initialize() did not finish" }
        val store = state!!.appDataSource
        for (item in store.items) println("item [${item.list}] ${item.type} ${item.title}")
        for (tag in store.tags) println("tag ${tag.type} ${tag.title}")
    }
}
