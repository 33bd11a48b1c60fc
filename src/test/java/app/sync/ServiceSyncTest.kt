/*
 * Drives the service sync kind against a SyncStub started with two accounts: one holds a purchase
 * record for the product named sync, the other holds none. Tests sign in through the settings
 * login dialog and sync encrypted items from MainActivity, with a second device played directly
 * against the stub. They also check the refusal messages and pair a device from a QR image that
 * the reader is pointed at through its frame file preference. Items travel as ciphertext under a
 * passphrase of 16 random words from the app's nicewareDict, with the passphrase's SHA-256 hex
 * sent alongside. The stub and the database singleton are torn down after each test.
 */
package app.sync

import android.app.Activity
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.preference.DialogPreference
import android.preference.PreferenceManager
import android.util.Base64
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.RecyclerView
import app.crypto.Sha256Hex
import app.groups.Item
import app.groups.ItemList
import app.groups.ItemType
import app.groups.ListRow
import app.reminders.SyncType
import app.sync.SyncStub.Companion.titles
import app.ui.list.TaskListAdapter
import app.util.Clock
import com.google.zxing.BarcodeFormat
import com.google.zxing.qrcode.QRCodeWriter
import github.nisrulz.qreader.QREader
import net.ixlelin.ixlelin.AppPreferences
import net.ixlelin.ixlelin.MySwipeRefreshLayout
import net.ixlelin.ixlelin.R
import net.ixlelin.ixlelin.activity_main.MainActivity
import net.ixlelin.ixlelin.activity_pairing.Pairing2Activity
import net.ixlelin.ixlelin.activity_settings.SettingsActivity
import net.ixlelin.ixlelin.activity_tag_picker.idleUntil
import net.ixlelin.ixlelin.activity_tag_picker.loadApp
import net.ixlelin.ixlelin.data.IxlelinDatabase
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.awt.image.BufferedImage
import java.io.File
import javax.imageio.ImageIO

/**
 * The service kind's jobs against the stub: sign-in, sync (encrypted both ways) and its refusals, pairing from a
 * QR image. The account "ann" is subscribed by the purchase record this test writes; "bob" is not.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h2000dp")
class ServiceSyncTest {
    private val context = RuntimeEnvironment.getApplication()
    /**
     * Only ann has a purchase for the product named sync; this is what separates a completed sync
     * from the subscription refusal.
     */
    private val stub = SyncStub("""{"accounts": [
        {"username": "ann", "password": "secret", "purchases": [{"product": "sync", "expires": 4102444800}]},
        {"username": "bob", "password": "hunter2"}]}""")

    @After
    fun stop() {
        stub.close()
        IxlelinDatabase.getInstance()?.close()
        IxlelinDatabase.setInstance(null)
    }

    /**
     * Signs in directly at the stub and returns the token it answers with, as another device would
     * get it.
     */
    private fun jwt(user: String, password: String) = stub.signIn(user, password).getString("jwt")

    /**
     * Takes sixteen words from distinct positions of a freshly shuffled list, so each call gives a
     * new passphrase.
     */
    private fun passphrase(dict: List<String>) = dict.shuffled().take(16).joinToString(" ")

    /** The showing dialog whose message or title is this text, once there is one. */
    private fun dialog(text: String): AlertDialog {
        var found: AlertDialog? = null
        // Scans the shown dialogs for one that is still showing and whose message or title view
        // has exactly this text. lastOrNull picks the newest match when the same text comes up
        // again, as after a rescan.
        idleUntil {
            found = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>().lastOrNull { d -> d.isShowing &&
                listOf(android.R.id.message, androidx.appcompat.R.id.alertTitle).any { d.findViewById<TextView>(it)?.text == text } }
            found != null
        }
        return found!!
    }

    @Test
    fun signInKeepsTheTokenARefusedOneSaysSoAndSignOutDropsIt() {
        // There is no token and the passphrase is empty: this test covers sign-in alone.
        stub.useService(context, null, "")
        loadApp()
        val settings = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val fragment = settings.fragmentManager.findFragmentById(android.R.id.content) as SettingsActivity.SettingsFragment
        // The preference's dialog exists only while it is shown, which is why success is awaited
        // as the dialog becoming null.
        val login = fragment.findPreference("sync_login") as DialogPreference
        // Fills the open login dialog for ann and presses sign in; callers must open the dialog
        // first.
        fun signIn(password: String) {
            login.dialog.findViewById<EditText>(R.id.username)!!.setText("ann")
            login.dialog.findViewById<EditText>(R.id.password)!!.setText(password)
            login.dialog.findViewById<android.view.View>(R.id.button_sign_in)!!.performClick()
        }

        login.performClick(fragment.preferenceScreen)
        signIn("guess")
        // A wrong password must toast the refusal and store no token.
        idleUntil { ShadowToast.getTextOfLatestToast() == "Couldn't sign in with provided credentials" }
        assertNull(AppPreferences.getSyncSettings(context).syncLogin)

        signIn("secret")
        // A successful sign-in both shows the toast and closes the dialog.
        idleUntil { ShadowToast.getTextOfLatestToast() == "Signed in" && login.dialog == null }
        // Only the token's leading ey is checked, the way the stub's token strings begin.
        assertTrue(AppPreferences.getSyncSettings(context).syncLogin!!.startsWith("ey"))
        assertEquals("Signed in", login.summary)

        login.performClick(fragment.preferenceScreen)
        // Sign out asks for confirmation; pressing the positive button confirms, and the stored
        // token is then cleared.
        login.dialog.findViewById<android.view.View>(R.id.button_sign_out)!!.performClick()
        (login.dialog as android.app.AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { AppPreferences.getSyncSettings(context).syncLogin == null }
        assertEquals("Not signed in", login.summary)

        // An answer that is not JSON is a refusal; closing the dialog before the answer comes keeps a sign-in.
        val other = SyncStub.answering("not json")
        // Points the service at a server that answers with text that is not JSON.
        stub.useService(context, null, "", other.address.port)
        login.performClick(fragment.preferenceScreen)
        signIn("secret")
        idleUntil { ShadowToast.getTextOfLatestToast() == "Couldn't sign in with provided credentials" }
        other.stop(0)
        stub.useService(context, null, "")
        // The dialog is dismissed right after sign in is pressed, before the answer can come back,
        // yet the token must still be stored.
        signIn("secret")
        login.dialog.dismiss()
        idleUntil { AppPreferences.getSyncSettings(context).syncLogin != null }
    }

    @Test
    fun syncExchangesEncryptedItemsAndTellsRefusals() {
        // This is the word list the app itself uses, so the passphrase is made of its words.
        val dict = loadApp().appDataSource.nicewareDict
        val key = passphrase(dict)
        val ann = jwt("ann", "secret")
        // Another device of ann's sends an item, encrypted with the shared passphrase.
        val request = JSONObject().put("changes", SyncStub.changes(listOf(
            Item.create("Dentist at 9", ItemList.Inbox, ItemType.Action, Clock.now(), null).toJson())))
            .put("last_sync_ts", JSONObject.NULL).put("time_delta_ms", 0)
        // encryptSyncData changes the request in place. The passphrase's SHA-256 hex goes with
        // each exchange, and a later sync under another passphrase is refused as a key mismatch.
        SyncCrypto.encryptSyncData(dict, request, key)
        val first = stub.service("sync", ann, request, Sha256Hex.sha256Hex(key))
        assertEquals("completed", first.getString("status"))

        // The app is then set up as ann's second device, with the same token and passphrase.
        stub.useService(context, ann, key)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val list = main.findViewById<RecyclerView>(R.id.recyclerView)!!
        idleUntil { list.adapter != null }
        // Does a pull to refresh and returns the toast it leaves, or null when there is none.
        fun refresh(): String? {
            ShadowToast.reset()
            MainActivity.onSwipeRefreshCallback(main)
            idleUntil { !main.findViewById<MySwipeRefreshLayout>(R.id.swipeRefresh)!!.isRefreshing }
            return ShadowToast.getTextOfLatestToast()
        }

        assertEquals("Sync complete", refresh())
        val shown = (TaskListAdapter.getItems(list.adapter as TaskListAdapter) as List<*>).mapNotNull { (it as ListRow).item?.title }
        assertTrue("Dentist at 9" in shown)
        // The stub keeps ciphertext only; the other device reads the app's items with the passphrase.
        val kept = File(stub.data, "store.json").readText()
        // Neither the incoming title nor the app's own welcome title may appear in plain text in
        // the stub's store file.
        assertFalse(kept.contains("Dentist at 9") || kept.contains("Welcome to Planwise"))
        // Pulls as the other device from the sync_ts of its first exchange, so the answer holds
        // what the app sent since then.
        val next = stub.service("sync", ann, JSONObject().put("changes", SyncStub.changes(emptyList()))
            .put("last_sync_ts", first.getJSONObject("sync_data").getInt("sync_ts")).put("time_delta_ms", 0), Sha256Hex.sha256Hex(key))
            .getJSONObject("sync_data")
        // Before decryption every title starts with 1., the form ciphertext titles take on the
        // stub. decryptSyncData then works in place, and the welcome title reads in plain text.
        assertTrue(titles(next).all { it.startsWith("1.") })
        SyncCrypto.decryptSyncData(dict, next, key)
        assertTrue("Welcome to Planwise" in titles(next))

        // Each refusal changes one thing at a time: first a fresh passphrase, then a token of the
        // account without a purchase, then a string that is not a token.
        stub.useService(context, ann, passphrase(dict))
        assertEquals("Could not sync: encryption key mismatch", refresh())
        stub.useService(context, jwt("bob", "hunter2"), key)
        assertEquals("Subscription error", refresh())
        stub.useService(context, "not.a.token", key)
        assertEquals("Not authorized to sync", refresh())

        // A time answer without the server's time ends the sync with an error, and the next sync runs.
        val time = SyncStub.answering("{}")
        // Only the port points at the time server; the token and passphrase stay valid, so the
        // failure comes from the time answer.
        stub.useService(context, ann, key, time.address.port)
        repeat(2) { assertEquals("Communication error", refresh()) }
        time.stop(0)
    }

    @Test
    fun pairingFromAQrImageSetsUpTheService() {
        val dict = loadApp().appDataSource.nicewareDict
        val key = passphrase(dict)
        stub.useService(context, null, "")
        val image = File(stub.data, "qr.png")
        // Encodes the token and passphrase as Base64 of a JSON object and writes them as a 400 by
        // 400 PNG, black where the QR matrix is set and white elsewhere. Each call overwrites the
        // image file.
        fun showCode(jwt: String) {
            val text = Base64.encodeToString(JSONObject().put("jwt", jwt).put("passphrase", key).toString().toByteArray(), Base64.DEFAULT)
            val matrix = QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 400, 400)
            val png = BufferedImage(400, 400, BufferedImage.TYPE_INT_RGB)
            for (x in 0 until 400) for (y in 0 until 400) png.setRGB(x, y, if (matrix[x, y]) 0 else 0xFFFFFF)
            ImageIO.write(png, "png", image)
        }
        // The reader's frame file preference names this image, so every scan reads whatever
        // showCode last wrote.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(QREader.FRAME_FILE_KEY, image.path).commit()
        // Camera permission is granted before the screen starts, so it does not stop to ask.
        shadowOf(context).grantPermissions(android.Manifest.permission.CAMERA)

        // Bob's code comes first: the scan is accepted, but Continue is refused for lack of a
        // subscription.
        showCode(jwt("bob", "hunter2"))
        val pairing = Robolectric.buildActivity(Pairing2Activity::class.java).setup().get()
        val scanned = "Tap Continue to finalize pairing and begin syncing this device."
        dialog(scanned).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val refused = dialog("Pairing failed: Subscription error")

        // OK scans again: this time ann's code.
        val ann = jwt("ann", "secret")
        showCode(ann)
        // ann's code is written before OK is pressed, so the rescan reads the new image.
        refused.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        dialog(scanned).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        dialog("Pairing Complete!").getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idleUntil { pairing.isFinishing }

        // A finished pairing returns OK and saves the service kind with ann's token and the
        // scanned passphrase. It also turns autosync on and has already synced, since the stub's
        // store holds titles starting with 1..
        assertEquals(Activity.RESULT_OK, shadowOf(pairing).resultCode)
        val settings = AppPreferences.getSyncSettings(context)
        assertEquals(listOf(SyncType.Service, ann, key), listOf(settings.type, settings.syncLogin, settings.encryptionKey))
        assertTrue(PreferenceManager.getDefaultSharedPreferences(context).getBoolean("autoSync", false))
        assertTrue(File(stub.data, "store.json").readText().contains("\"title\": \"1."))
    }

    @Test
    fun grantingTheCameraStartsOneReader() {
        loadApp()
        val screen = Robolectric.buildActivity(Pairing2Activity::class.java).setup()
        // As on a device: the answer to the permission request comes while the screen is paused, then it resumes.
        shadowOf(context).grantPermissions(android.Manifest.permission.CAMERA)
        screen.pause()
        // The permission result arrives between pause and resume, and either event could start a
        // reader. Exactly one live reader thread afterwards shows that together they do not start
        // two.
        screen.get().onRequestPermissionsResult(1, arrayOf(android.Manifest.permission.CAMERA), intArrayOf(PackageManager.PERMISSION_GRANTED))
        screen.resume()
        // Readers are counted as live JVM threads with the name QREader.
        fun readers() = Thread.getAllStackTraces().keys.count { it.name == "QREader" && it.isAlive }
        idleUntil { readers() == 1 }
        // Pausing must stop that reader thread.
        screen.pause()
        idleUntil { readers() == 0 }
    }
}
