package net.ixlelin.ixlelin.activity_tag_picker

import android.os.Looper
import app.groups.ChangeSet
import app.reminders.ApplicationInitializedEventArgs
import net.ixlelin.ixlelin.IxlelinApp
import net.ixlelin.ixlelin.data.IxlelinDatabase
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Runs the main looper (its clock too, for delayed posts) until the condition holds: loads, saves and syncs answer on other threads. */
fun idleUntil(condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 30_000
    while (true) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        if (condition()) return
        check(System.currentTimeMillis() < deadline) { "timed out" }
        Thread.sleep(5)
    }
}

/** A freshly loaded app (the database instance is static, so each test's new files get a new one). */
fun loadApp(): ApplicationInitializedEventArgs {
    IxlelinDatabase.setInstance(null)
    var args: ApplicationInitializedEventArgs? = null
    (RuntimeEnvironment.getApplication() as IxlelinApp).initialize { args = it as ApplicationInitializedEventArgs }
    idleUntil { args != null }
    return args!!
}

/** Waits until what the database holds (read back through the repository) meets the condition. */
fun awaitStored(args: ApplicationInitializedEventArgs, condition: (ChangeSet) -> Boolean) {
    val deadline = System.currentTimeMillis() + 30_000
    while (true) {
        var state: ChangeSet? = null
        args.repository.getFullDbState(args.appDataSource) { state = it }
        idleUntil { state != null }
        if (condition(state!!)) return
        check(System.currentTimeMillis() < deadline) { "not stored" }
    }
}
