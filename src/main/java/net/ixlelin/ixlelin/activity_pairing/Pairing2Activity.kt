/*
 * Scans a pairing QR code with the back camera and turns it into PairingCredentials. After the
 * user confirms, it runs a pairing sync with those credentials and saves the resulting sync
 * settings on success. Scanning starts from onResume once camera permission is held, or from
 * onRequestPermissionsResult after a grant, and the reader is released in onPause. Every dialog
 * stops the reader, and the paths that return to scanning call start again, so one payload is
 * handled at a time. app and repo are set by the initialize callback in onCreate and must be set
 * before a payload is handled or pairing starts.
 */
package net.ixlelin.ixlelin.activity_pairing

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import app.binding.SurfaceScreenBinding
import app.reminders.BaseActivity
import app.reminders.SyncConfig
import app.reminders.ApplicationInitializedEventArgs
import app.reminders.ClientIdKt.loadClientId
import app.reminders.DialogsKt.showContinueDialog
import app.reminders.DialogsKt.showPositiveDialog
import app.database.Repository
import github.nisrulz.qreader.QRDataListener
import github.nisrulz.qreader.QREader
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import net.ixlelin.ixlelin.AppPreferences
import net.ixlelin.ixlelin.ItemStore
import app.sync.SyncController
import util.ensurePermissions
import util.getVersionCode

class Pairing2Activity : BaseActivity() { 
    /**
     * Null until the first startQrScanning; replaced by a new reader each time scanning restarts.
     */
    private var qrReader: QREader? = null

    var progressDialog: PairingWaitDialog? = null
        private set
    /**
     * Holds the dialog currently shown, so that the next dialog can dismiss it first.
     */
    var alertDialog: AlertDialog? = null
    /**
     * onRequestPermissionsResult checks only grantResults[0], so it relies on camera being the
     * first and only entry here.
     */
    private val requiredPermissions = listOf(
        Manifest.permission.CAMERA
    )

    private lateinit var binding: SurfaceScreenBinding

    lateinit var app: ItemStore
    lateinit var repo: Repository

    private fun startQrScanning() {
        // A reader already started (by a permission grant before onResume) is released first.
        qrReader?.releaseAndCleanup()
        initQrReader()
        qrReader?.initAndStart(binding.surfaceView)
    }

    private fun initQrReader() {
        qrReader = QREader.Builder(this, binding.surfaceView, QRDataListener { data -> handleQrPayload(data) })
            .facing(QREader.BACK_CAM)
            .enableAutofocus(true)
            .height(binding.surfaceView.height)
            .width(binding.surfaceView.width)
            .build()
    }

    private fun handleQrPayload(rawData: String?) {
        // A null payload is ignored, and the reader keeps scanning.
        if (rawData != null) {
            // fromQrCode returns null when the text is not valid pairing data; that case shows the
            // invalid-code dialog. Both dialogs are shown on the UI thread.
            val pairingData = PairingCredentials.FACTORY.fromQrCode(app.nicewareDict, rawData)
            if (pairingData != null) {
                runOnUiThread {
                    showValidPairingDialog(pairingData)
                }
            } else {
                runOnUiThread {
                    showInvalidQrDialog()
                }
            }
        }
    }

    private fun showValidPairingDialog(pairingData: PairingCredentials) {
        // Scanning stops while the confirm dialog is open. Cancel restarts it, and Continue moves
        // on to pairing.
        qrReader?.stop()
        alertDialog?.dismiss()
        alertDialog = showContinueDialog(this,
            "Valid data received",
            "Tap Continue to finalize pairing and begin syncing this device.",
            {
                alertDialog?.dismiss()
                qrReader?.stop()
                startPairing(pairingData)
            },
            {
                qrReader?.start()
            }
        )
    }

    private fun showInvalidQrDialog() {
        alertDialog?.dismiss()
        qrReader?.stop()
        alertDialog = showPositiveDialog(this,
            "Error",
            "Looks like a wrong QR code. To get a correct code, open the desktop Ixlelin app, then go to Settings->Sync->Pair Mobile Device.",
            "OK"
        ) {
            qrReader?.start()
        }
    }

    private fun startPairing(config: PairingCredentials) {
        val pairingSyncConfig = AppPreferences.getSyncSettings(this).withPairing(config)
        // The sync runs on GlobalScope, not tied to this activity's lifecycle. Only the progress
        // dialog's cancel callback cancels the job. The success argument is cast to Boolean and
        // the error argument to String; any other type throws ClassCastException.
        val job = GlobalScope.launch {
            SyncController(loadClientId(filesDir), getVersionCode(this@Pairing2Activity))
                .syncService(
                    app,
                    repo,
                    pairingSyncConfig,
                    { onPairingResult(it as Boolean, pairingSyncConfig) },
                    { onPairingError(it as String) },
                    this@Pairing2Activity,
                    true)
        }

        // Cancelling the wait dialog cancels the pairing job and resumes scanning.
        progressDialog = PairingWaitDialog.FACTORY.newInstance("Please Wait", "Pairing in progress..") {
            job.cancel()
            qrReader?.start()
        }
        progressDialog?.show(supportFragmentManager, "progress")
    }

    private fun onPairingResult(result: Boolean, config: SyncConfig) {
        alertDialog?.dismiss()
        progressDialog?.dismiss()
        // The config is saved and the completion dialog is shown on the UI thread; OK finishes the
        // activity with RESULT_OK.
        runOnUiThread {
            config.save(this, true)
            alertDialog =
                showPositiveDialog(this, "Pairing Complete!", "", "OK") {
                    finishWithResult()
                }
        }
    }

    private fun onPairingError(message: String) {
        alertDialog?.dismiss()
        progressDialog?.dismiss()
        // After a failure, the error dialog's OK resumes scanning so another code can be tried.
        runOnUiThread {
            showErrorDialog(message)
        }
    }

    private fun showErrorDialog(message: String) {
        alertDialog = showPositiveDialog(this, "Error", "Pairing failed: $message", "OK") {
            qrReader?.start()
        }
    }

    fun finishWithResult() {
        // Returns RESULT_OK with an empty intent; this also runs when camera permission is
        // refused.
        setResult(Activity.RESULT_OK, Intent())
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = SurfaceScreenBinding.inflate(layoutInflater)
        setContentView(binding.rootView)

        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_NOSENSOR

        // The initialize callback supplies the repository and data source that pairing and QR
        // decoding read through repo and app.
        ixlelinApp.initialize { initArgs ->
            initArgs as ApplicationInitializedEventArgs
            repo = initArgs.repository
            app = initArgs.appDataSource
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // The reader is released here, and onResume builds a fresh one through startQrScanning.
        qrReader?.releaseAndCleanup()
    }


    override fun onRequestPermissionsResult(requestCode: Int,
                                            permissions: Array<String>,
                                            grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // With one required permission, this checks the camera grant. An empty grantResults fails
        // the size check and shows the error, and OK then finishes the activity.
        if ((grantResults.size == requiredPermissions.size) && (grantResults[0] != PackageManager.PERMISSION_DENIED)) {
            startQrScanning()
        } else {
            showPositiveDialog(this,
                "Error",
                "Can't scan a pairing QR code without camera permission.",
                "OK"
            ) {
                finishWithResult()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // When ensurePermissions returns false, starting the scan is left to
        // onRequestPermissionsResult; request code 1 is passed along.
        if (ensurePermissions(
                this,
                requiredPermissions,
                1
            )
        ) {
            startQrScanning()
        }
    }
}
