/*
 * Runs the settings screen: the activity waits for the application to finish initializing, then
 * places a PreferenceFragment in its content view, and that fragment does all the real work. The
 * fragment inflates the preference XML, shows stored values as summaries, and attaches change
 * listeners for the sync type, sign-in token, encryption key, quick-add notification and
 * diagnostics logging. Once initialization delivers the data source, sync controller and
 * repository, it attaches click handlers for sync, push, pull and clean pull. Permission results
 * reach the activity and are forwarded to the fragment. Activity results finish the screen after
 * pairing, or parse and import a chosen backup file.
 */
package net.ixlelin.ixlelin.activity_settings

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.preference.ListPreference
import android.preference.Preference
import android.preference.PreferenceFragment
import android.preference.PreferenceManager
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.FragmentActivity

import app.backup.BackupResult
import app.backup.ImportExport
import app.backup.ImportSummary
import app.reminders.AppLogger
import app.reminders.ApplicationInitializedEventArgs
import app.reminders.BaseActivity
import app.reminders.XmlIds as XmlResources
import app.reminders.ClientIdKt.loadClientId
import app.reminders.DialogsKt.showContinueDialog
import app.reminders.DialogsKt.showPositiveDialog
import niceware.Niceware as EncryptionKeys
import app.database.Repository
import app.sync.SyncController

import net.ixlelin.ixlelin.AppPreferences
import net.ixlelin.ixlelin.IxlelinApp
import net.ixlelin.ixlelin.ItemStore
import net.ixlelin.ixlelin.activity_main.ReminderNotifications
import net.ixlelin.ixlelin.activity_pairing.Pairing2Activity
import net.ixlelin.ixlelin.activity_pairing.PairingWaitDialog

import util.getVersionCode
import util.getVersionName
import util.ensurePermissions as hasPermissionsOrRequest

/**
 * Hosts SettingsFragment. Its own data fields are filled only by the initialize callback; the
 * fragment keeps separate copies of them.
 */
class SettingsActivity : BaseActivity () {
    companion object SettingsCompanion{
        private const val FILE_NAME  = "SettingsActivity.kt"

    }

    /**
     * These lateinit fields are assigned only inside the initialize callback, so reading any of
     * them before it runs throws UninitializedPropertyAccessException.
     */
    private lateinit var syncController: SyncController
    private lateinit var app: ItemStore
    private lateinit var repository: Repository

    /**
     * Looked up again on each access rather than cached. The cast assumes initSettingsFragment has
     * already added the fragment, because a null lookup makes it throw.
     */
    private val settingsFragment: SettingsFragment get() =
        fragmentManager.findFragmentById(android.R.id.content) as SettingsFragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment is created only after initialization completes. The transaction is posted
        // with runOnUiThread because this callback is not assumed to run on the main thread.
        ixlelinApp.initialize { initArgs ->
            initArgs as ApplicationInitializedEventArgs
            app = initArgs.appDataSource
            syncController = initArgs.syncController
            repository = initArgs.repository

            runOnUiThread { initSettingsFragment() }
        }
    }

    /**
     * The fragment passes the activity when it requests permissions, so the results arrive here
     * and must be forwarded for pairing and the quick-add notification to continue.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        settingsFragment.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    private fun initSettingsFragment() {
        // With readAgain set to false, the XML defaults are written only the first time, so values
        // the user has changed are not reset.
        PreferenceManager.setDefaultValues(this, XmlResources.preferences, false)
        // When the activity is recreated, the FragmentManager restores the existing fragment; this
        // check keeps a second copy from being stacked on top.
        if (fragmentManager.findFragmentById(android.R.id.content) == null) {
            fragmentManager.beginTransaction().add(android.R.id.content, SettingsFragment()).commit()
        }
    }

    /**
     * Hosts the preferences UI and handles every listener, permission result and activity result
     * for this screen.
     */
    class SettingsFragment : PreferenceFragment() {
        companion object FragmentCompanion{
            /**
             * Request codes that route callbacks in onRequestPermissionsResult and
             * onActivityResult. Only the notification code is exposed, through
             * notificationRequestCode.
             */
            private const val REQUEST_PAIRING = 1
            private const val REQUEST_CAMERA_PERMISSION = 2
            private const val REQUEST_IMPORT_FILE = 3
            private const val REQUEST_NOTIFICATION_PERMISSION = 4

            val notificationRequestCode: Int
                get() = REQUEST_NOTIFICATION_PERMISSION

            private const val TAG = "SettingsFragment"

        }

        private lateinit var syncController: SyncController
        private lateinit var app: ItemStore
        private lateinit var repository: Repository

        /**
         * One progress dialog per fragment instance, shared by all four sync actions. It is shown
         * before an action starts and dismissed by that action's success or error callback.
         */
        private val progressDialog = PairingWaitDialog.FACTORY.newInstance("Please wait", "", null)
        /**
         * Shared listener for the bound value preferences. It rewrites the summary and returns
         * true so the new value is saved.
         */
        private val preferenceChangeListener = Preference.OnPreferenceChangeListener { preference, value -> onPreferenceValueChanged(preference, value) }

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            // Every findPreference call below depends on the hierarchy inflated here, so this must
            // come first.
            addPreferencesFromResource(XmlResources.preferences)

            //only values preferences should be bound
            bindPreference(findPreference("host"))
            bindPreference(findPreference("port"))
            bindPreference(findPreference("key"))
            bindPreference(findPreference("startup_list"))
            // sync_type_list gets only its initial summary here. Its change listener is attached
            // further down because a change must also toggle the two settings groups.
            initPreferenceSummary(findPreference("sync_type_list"))

            // With initialValue true, the value argument is ignored and the stored token is read
            // from the default shared preferences.
            updateSignedInSummary(findPreference("sync_login"), null, true)
            // Passing null makes it read the stored sync type, so the groups match what was saved.
            updateSyncTypeVisibility(null)
            updateEncryptionKeySummary(findPreference("encryption_key"), null, true)

            findPreference("importJson").onPreferenceClickListener = Preference.OnPreferenceClickListener {
                openImportChooser(it)
            }

            (activity.application as IxlelinApp).initialize { initArgs ->
                initArgs as ApplicationInitializedEventArgs
                app = initArgs.appDataSource
                syncController = initArgs.syncController
                repository = initArgs.repository

                // The action preferences have no click handlers until this runs, so taps made
                // before initialization finishes do nothing.
                activity.runOnUiThread {
                    bindActionPreferences(initArgs)
                }
            }

            val exportJson = findPreference("exportAsJson")
            exportJson.onPreferenceClickListener = Preference.OnPreferenceClickListener {
                shareExportedJson(exportJson, it)
            }

            val pairing = findPreference("pairing")
            // On devices without a camera feature, the pairing entry stays disabled and
            // handlePairingClick cannot be reached.
            pairing.isEnabled = activity.packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA)
            pairing.onPreferenceClickListener = Preference.OnPreferenceClickListener {
                handlePairingClick(it)
            }

            // On API 33 and above, the notification is shown right away only if POST_NOTIFICATIONS
            // is already held. Otherwise a permission request goes out and
            // onRequestPermissionsResult shows the notification once it is granted.
            findPreference("enable_quick_add_switch").onPreferenceChangeListener = object : Preference.OnPreferenceChangeListener {
                override fun onPreferenceChange(preference: Preference, o: Any): Boolean {
                    val isOn = o as Boolean
                    if (isOn) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                            if (hasPermissionsOrRequest(
                                activity,
                                    listOf(Manifest.permission.POST_NOTIFICATIONS),
                                    notificationRequestCode)) {
                                ReminderNotifications.showQuickAddNotification(
                                    activity as AppCompatActivity
                                )
                            }
                        } else {
                            ReminderNotifications.showQuickAddNotification(
                                activity as AppCompatActivity
                            )
                        }
                    } else {
                        ReminderNotifications.dismissQuickAddNotification(
                            activity as AppCompatActivity
                        )
                    }
                    // Always returns true, so the switch is saved as on even while the permission
                    // request is still pending or is later denied.
                    return true
                }
            }

            findPreference("sync_type_list").onPreferenceChangeListener = object : Preference.OnPreferenceChangeListener{
                override fun onPreferenceChange(p: Preference, o: Any): Boolean {
                    val value = o as String
                    updateSummary(p, value)
                    updateSyncTypeVisibility(value)
                    return true
                }
            }

            findPreference("sync_login").onPreferenceChangeListener = object : Preference.OnPreferenceChangeListener {
                    override fun onPreferenceChange(p: Preference, o: Any?): Boolean {
                        // Only null versus non-null matters, so a null new value shows "Not signed
                        // in".
                        updateSignedInSummary(p, o as String?, false)
                        return true
                    }
                }

            // Toggles AppLogger logging directly; no summary is shown for this preference.
            findPreference("diagnosticsMode").onPreferenceChangeListener = DiagnosticsModeListener()

            findPreference("encryption_key").onPreferenceChangeListener = object : Preference.OnPreferenceChangeListener {
                    override fun onPreferenceChange(p: Preference, o: Any?): Boolean {
                        val value = o as String?
                        try {
                            // Validation needs app.nicewareDict, so this listener depends on
                            // initialization having completed. Returning false rejects the edit
                            // and keeps the previously stored key.
                            if (value != null && EncryptionKeys.validate(app.nicewareDict, value)) {
                                updateEncryptionKeySummary(p, value, false)
                                return true
                            }
                            Toast.makeText(activity, "Invalid encryption key. Should be 16 random words.", Toast.LENGTH_LONG)
                                .show()
                            return false
                        } catch (e: Error) {
                            Toast.makeText(activity, "Invalid encryption key. Should be 16 random words.", Toast.LENGTH_LONG)
                                .show()
                            return false
                        }
                    }
                }

            val version = findPreference("version")
            // The summary shows the version name read from the package.
            version.summary = getVersionName(activity as AppCompatActivity)
        }

        override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
            // A result counts as granted if any entry is granted. For example, [GRANTED] gives
            // true, while an empty array, as for an interrupted request, gives false.
            val permissionGranted = grantResults.isNotEmpty() && grantResults.contains(PackageManager.PERMISSION_GRANTED)
            if (requestCode == REQUEST_CAMERA_PERMISSION) {
                if (permissionGranted) {
                    startPairingActivity()
                } else {
                    showPermissionDeniedDialog()
                }
            } else if (requestCode == REQUEST_NOTIFICATION_PERMISSION) {
                if (permissionGranted) {
                    ReminderNotifications.showQuickAddNotification(
                        activity as AppCompatActivity
                    )
                } else {
                    showPermissionDeniedDialog()
                }
            } else {
                // Any unrecognised request code is also reported as a denied permission.
                showPermissionDeniedDialog()
            }
        }

        fun logMessage(message: String) {
            AppLogger.INSTANCE.debug(TAG, message)
        }

        /**
         * Called on the UI thread after initialization, because the handlers depend on the
         * initialized app data and repository.
         */
        private fun bindActionPreferences(initArgs: ApplicationInitializedEventArgs) {
            val syncPref = this.findPreference("action_sync")
            syncPref.onPreferenceClickListener = Preference.OnPreferenceClickListener {
                runSyncAction(syncPref, initArgs, it)
            }

            val pushPref = findPreference("action_push")
            pushPref.onPreferenceClickListener = Preference.OnPreferenceClickListener {
                runPushAction(pushPref, it)
            }

            val pullPref = findPreference("action_pull")
            pullPref.onPreferenceClickListener = Preference.OnPreferenceClickListener {
                runPullAction(pullPref, it)
            }
            val cleanPullPref = findPreference("action_pull_clean")
            cleanPullPref.onPreferenceClickListener = Preference.OnPreferenceClickListener {
                runCleanPullAction(cleanPullPref, it)
            }
        }

        /**
         * If sync is not configured, the click is consumed and nothing happens. Otherwise the sync
         * starts with no confirmation dialog, unlike the other three actions.
         */
        private fun runSyncAction(pref: Preference, initArgs: ApplicationInitializedEventArgs, preference: Preference): Boolean {
            val settings = AppPreferences.getSyncSettings(activity)
            if (settings.isConfigured) {
                showProgressDialog()
                val filesDir = pref.context.filesDir
                val clientId = loadClientId(filesDir)
                // Each action builds a fresh controller from the client id in filesDir and the app
                // version code. The syncController field is not used here.
                val controller = SyncController(clientId, getVersionCode(activity as AppCompatActivity))
                // Passes initArgs.repository, the same object that was assigned to the repository
                // field. Both the success and the error callback dismiss the progress dialog.
                controller.syncAll(app, initArgs.repository, settings, {_->hideProgressDialog()}, {_->hideProgressDialog()}, activity)
            }
            return true
        }

        private fun runPushAction(pref: Preference, preference: Preference): Boolean {
            val settings = AppPreferences.getSyncSettings(activity)
            // The result is not checked; the confirmation is shown either way.
            settings.isConfigured
            // The push runs only from the first callback; the trailing callback is empty.
            showContinueDialog(
                activity,
                "Perform Push?",
                "This action will copy data from this device to the server, overwriting any conflicts.",
                {
                    showProgressDialog()
                    val filesDir = pref.context.filesDir
                    val clientId = loadClientId(filesDir)
                    val controller = SyncController(clientId, getVersionCode(activity as AppCompatActivity))
                    // The final false is the same flag that runCleanPullAction sets to true.
                    controller.pushAll(
                        app,
                        repository,
                        settings,
                        { hideProgressDialog() },
                        {hideProgressDialog()},
                        activity,
                        false
                    )
                }
            ) { }
            return true
        }

        /**
         * Unlike push and clean pull, this action returns before showing any dialog when sync is
         * not configured. Each step is logged through AppLogger.
         */
        private fun runPullAction(pref: Preference, preference: Preference): Boolean {
            logMessage("Pull action requested.")
            val settings = AppPreferences.getSyncSettings(activity)
            if (!settings.isConfigured) {
                logMessage("Sync is not configured.")
                return true
            }
            logMessage("Sync is configured.")
            showContinueDialog(
                activity,
                "Perform a pull?",
                "This action will copy all data from the server to this device, overwriting any conflicts.",
                {
                    logMessage("Confirmation received.")
                    showProgressDialog()
                    logMessage("Calling sync.")
                    val filesDir = pref.context.filesDir
                    val clientId = loadClientId(filesDir)
                    val controller = SyncController(clientId, getVersionCode(activity as AppCompatActivity))
                    // The final false separates this from a clean pull, which passes true.
                    controller
                        .pullAll(
                            app,
                            repository,
                            settings,
                            {
                                logMessage("Finalized successfully.")
                                hideProgressDialog()
                            },
                            {
                                logMessage("Finalized with error.")
                                hideProgressDialog()
                            },
                            activity,
                            false
                        )
                }
            ) { }
            return true
        }

        /**
         * Differs from runPullAction only in passing true as the last argument to pullAll, which
         * the confirmation text describes as discarding the current data. It also skips the
         * configured check and the logging.
         */
        private fun runCleanPullAction(pref: Preference, preference: Preference): Boolean {
            val settings = AppPreferences.getSyncSettings(activity)
            // The result is not checked; the confirmation is shown either way.
            settings.isConfigured
            showContinueDialog(
                activity,
                "Perform a clean pull?",
                "This action will copy all data from the server to this device and discard all current data.",
                {
                    showProgressDialog()
                    val filesDir = pref.context.filesDir
                    val clientId = loadClientId(filesDir)
                    val controller = SyncController(clientId, getVersionCode(activity as AppCompatActivity))
                    controller.pullAll(
                        app,
                        repository,
                        settings,
                        { hideProgressDialog() },
                        {hideProgressDialog()},
                        activity,
                        true
                    )
                }
            ) { }
            return true
        }

        /**
         * A nested class that does not need the fragment instance. Its result always returns true,
         * so the switch value is saved.
         */
        class DiagnosticsModeListener : Preference.OnPreferenceChangeListener {
            override fun onPreferenceChange(preference: Preference, newValue: Any): Boolean {
                val enabled = newValue as Boolean
                AppLogger.INSTANCE.setEnabled(enabled)
                return true
            }
        }

        private fun handlePairingClick(preference: Preference): Boolean {
            // If the camera permission is already held, pairing starts at once. Otherwise the
            // pairing screen is opened from onRequestPermissionsResult when the permission is
            // granted.
            if (hasPermissionsOrRequest( activity, listOf(Manifest.permission.CAMERA),
                    REQUEST_CAMERA_PERMISSION)) {
                startPairingActivity()
            }
            return true
        }

        private fun showPermissionDeniedDialog() {
            showPositiveDialog(
                activity,
                "Error",
                "Can't continue without permission.",
                "OK"
            ) { }
        }

        private fun onPreferenceValueChanged(preference: Preference, value: Any): Boolean {
            val stringValue = value.toString()
            updateSummary(preference, stringValue)
            return true
        }

        /**
         * Any non-null token counts as signed in, including an empty string.
         */
        private fun updateSignedInSummary(p: Preference, value: String?, initialValue: Boolean) {
            val token = if (initialValue) PreferenceManager
                .getDefaultSharedPreferences(p.getContext())
                .getString(p.key, null) else value
            if (token != null) {
                p.summary = "Signed in"
            } else {
                p.summary = "Not signed in"
            }
        }

        /**
         * A ListPreference shows the label matching the value. For example, with entryValues
         * ["a","b"] and entries ["A","B"], the value "b" gives index 1 and the summary "B". A
         * value that is not listed gives -1 and clears the summary.
         */
        private fun updateSummary(preference: Preference, stringValue: String) {
            if (preference is ListPreference) {
                val prefIndex = preference.findIndexOfValue(stringValue)
                preference.setSummary(if (prefIndex >= 0) preference.entries[prefIndex].toString() else null)
            } else {
                preference.setSummary(stringValue)
            }
        }

        /**
         * The result comes back to onActivityResult under REQUEST_PAIRING.
         */
        private fun startPairingActivity() {
            startActivityForResult(Intent(activity, Pairing2Activity::class.java), REQUEST_PAIRING)
        }

        /**
         * Never displays the key itself: any stored or new value shows as "***", and null shows as
         * "Not set".
         */
        private fun updateEncryptionKeySummary(p: Preference, value: String?, initialValue: Boolean) {
            val keyValue = if (initialValue) PreferenceManager
                .getDefaultSharedPreferences(p.getContext())
                .getString(p.key, null) else value
            if (keyValue != null) {
                p.summary = "***"
            } else {
                p.summary = "Not set"
            }
        }

        private fun initPreferenceSummary(preference: Preference) {
            val prefs = PreferenceManager.getDefaultSharedPreferences(preference.context)
            // An unset key reads as "", so a ListPreference with no stored value gets a cleared
            // summary. The key must be non-null or the !! throws.
            val prefValue = prefs.getString(preference.getKey()!!, "")!!
            updateSummary(preference, prefValue)
        }

        /**
         * A null argument falls back to the stored value. Only "local" and "sync-service" change
         * anything; any other value, including "" when unset, leaves both groups as they already
         * were.
         */
        private fun updateSyncTypeVisibility(syncType: String?) {
            val pref = findPreference("sync_type_list")
            val value = syncType ?: PreferenceManager
                .getDefaultSharedPreferences(pref.context)
                .getString("sync_type_list", "")
            if (value == "local") {
                findPreference("local-sync-settings").isEnabled = true
                findPreference("sync-service-settings").isEnabled = false
            } else if (value == "sync-service") {
                findPreference("local-sync-settings").isEnabled = false
                findPreference("sync-service-settings").isEnabled = true
            }
        }

        /**
         * Called after a successful pairing. It returns RESULT_OK with an empty intent to whoever
         * started the settings screen.
         */
        fun finishWithResult() {
            val returnIntent = Intent()
            activity.setResult(Activity.RESULT_OK, returnIntent)
            activity.finish()
        }

        private fun bindPreference(preference: Preference) {
            preference.onPreferenceChangeListener = preferenceChangeListener
            initPreferenceSummary(preference)
        }

        private fun showProgressDialog() {
            // Needs the host to be a FragmentActivity, because the dialog is shown through the
            // support fragment manager under an empty tag.
            progressDialog.show(
                (activity as FragmentActivity).supportFragmentManager,
                ""
            )
        }

        private fun hideProgressDialog() {
            progressDialog.dismiss()
        }

        private fun showImportLimitDialog() {
            showPositiveDialog(activity,"Import failed",
                "This import would have exceeded the limit for projects, notebooks or areas. Please add an Ixlelin Pro key.",
                "Ok") { }
        }

        private fun showParseErrorDialog(parsingResult: BackupResult) {
            showPositiveDialog(activity,"Error", parsingResult.errorMessage().toString(),"Ok") { }
        }

        /**
         * Accepts any MIME type. The chosen file comes back in onActivityResult under
         * REQUEST_IMPORT_FILE.
         */
        private fun openImportChooser(preference: Preference): Boolean {
            val intent = Intent()
            intent.setType("*/*")
                .setAction(Intent.ACTION_GET_CONTENT)
            startActivityForResult(Intent.createChooser(intent, "Select file to import"), REQUEST_IMPORT_FILE)
            return true
        }

        private fun shareExportedJson(preference: Preference, preference2: Preference): Boolean {
            // Builds the export from app, so initialization must have completed. The read-URI
            // grant lets the receiving app open the returned uri.
            val uri = ImportExport.exportDatabase(app, preference.context)

            val intent = Intent()
            intent.action = Intent.ACTION_SEND
            intent.putExtra(Intent.EXTRA_STREAM, uri)
            intent.setType("application/json")
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            startActivity(intent)

            return true
        }

        /**
         * A cancelled pick, a null intent or a null uri ends silently, with no dialog.
         */
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            if (requestCode == REQUEST_PAIRING) {
                if (resultCode == Activity.RESULT_OK) {
                    finishWithResult()
                }
            } else if (requestCode == REQUEST_IMPORT_FILE) {
                if (resultCode == Activity.RESULT_OK && data != null) {
                    val uri = data.data
                    if (uri != null) {
                        // A valid result is imported only if app.canImport accepts the model;
                        // otherwise the limit dialog is shown. The !! assumes a valid result
                        // always carries a model.
                        val parsingResult = ImportExport.readBackup(activity, uri)
                        if (parsingResult.isValid) {
                            val backupModel = parsingResult.model()
                            if (app.canImport(backupModel!!)) {

                                // The completion callback is not assumed to run on the main
                                // thread, so the success dialog is posted with runOnUiThread.
                                ImportExport.importDatabase(app, repository, parsingResult.model(), { importResult->
                                    activity.runOnUiThread { showImportSuccessDialog(importResult) }
                                })
                            } else {
                                activity.runOnUiThread { showImportLimitDialog() }
                            }
                        } else if (parsingResult.isValid == false) {
                            // Shows the parser's own error message. A result that is neither valid
                            // nor explicitly invalid shows no dialog.
                            activity.runOnUiThread { showParseErrorDialog(parsingResult) }
                        }
                    }
                }
            } else {
                // Other request codes fall through to the framework's default handling.
                super.onActivityResult(requestCode, resultCode, data)
            }
        }

        /**
         * Shows the text from importResult.describe() in a dialog with a single OK button.
         */
        fun showImportSuccessDialog(importResult: ImportSummary) {
            showPositiveDialog(activity,"Success", importResult.describe().toString(),"Ok") { }
        }
    }
}
