package net.ixlelin.ixlelin.activity_settings

import android.os.Looper
import app.reminders.ApplicationInitializedEventArgs
import net.ixlelin.ixlelin.IxlelinApp
import net.ixlelin.ixlelin.data.IxlelinDatabase
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Runs the main looper until the condition holds: the store loads and saves on other threads. */
fun waitFor(condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 20_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        if (condition()) return
        check(System.currentTimeMillis() < deadline) { "timed out" }
        Thread.sleep(10)
    }
}

/** The loaded app (a new database: the instance is static and would outlive the test's files). */
fun loadApp(): ApplicationInitializedEventArgs {
    IxlelinDatabase.setInstance(null)
    var args: ApplicationInitializedEventArgs? = null
    (RuntimeEnvironment.getApplication() as IxlelinApp).initialize { args = it as ApplicationInitializedEventArgs }
    waitFor { args != null }
    return args!!
}
