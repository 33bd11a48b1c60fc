/*
 * Runs a device-pairing screen that reads a QR code from the back camera, asks the user to
 * confirm, and then pairs through the app's pairing service, returning RESULT_OK when pairing
 * succeeds. The composable PairingScreen holds a small state machine (Idle, Pairing, InProgress,
 * Error, Success) and shows the camera only while Idle. CameraPreview feeds frames to ML Kit and
 * reports the first decoded value, and startPairing runs the pairing coroutine whose callbacks
 * move the state on. The whenReady callback must have filled app and repo before a code is
 * scanned, because parsing reads app.deviceIdentity and pairing passes both fields on.
 */
package net.ixlelin.ixlelin.ui.feature.pairing

import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.util.Log

import androidx.activity.ComponentActivity
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope

import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.common.InputImage

import data.Repository

import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

import net.ixlelin.ixlelin.IxlelinApp
import net.ixlelin.ixlelin.IxlelinContext
import net.ixlelin.ixlelin.IxlelinDependencies

import theme.EverdoTheme

/**
 * Pairing activity with embedded QR scanner
 */
class PairingActivity : ComponentActivity() {

    /**
     * Single background thread for the image analyzer. Because it is one thread, frames are handed
     * to the analyzer one at a time. It is shut down in onDestroy.
     */
    private lateinit var cameraExecutor: ExecutorService
    /**
     * Set only inside the whenReady callback in onCreate. Reading it or repo before that callback
     * has run throws UninitializedPropertyAccessException.
     */
    private lateinit var app: IxlelinContext
    private lateinit var repo: Repository
    /**
     * Kept so that onDestroy can cancel a pairing that is still running.
     */
    private var pairingJob: Job? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Orientation is chosen without the sensor, so turning the device does not rotate the
        // screen while scanning.
        requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_NOSENSOR
        cameraExecutor = Executors.newSingleThreadExecutor()

        (application as IxlelinApp).whenReady {
            // Copies the repository into the lateinit field that startPairing passes to the
            // pairing service.
            it.repository.let { repository ->
                repo = repository
            }
            app = it.ixlelinContext
        }

        setContent {
            EverdoTheme {
                // Success sets RESULT_OK before finishing, so the caller can tell a completed
                // pairing from a cancel, which finishes without a result.
                PairingScreen(
                    onPairingSuccess = {
                        // Set result to indicate success
                        setResult(RESULT_OK, Intent())
                        finish()
                    },
                    onPairingCancelled = {
                        finish()
                    }
                )
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Stops the analyzer thread from taking new frames, then cancels any pairing coroutine
        // still in progress.
        cameraExecutor.shutdown()
        pairingJob?.cancel()
    }

    /**
     * Builds a pairing API for the scanned payload and launches the pairing service in
     * lifecycleScope. The service reports back through onSuccessTask and onFailureTask, which call
     * onSuccess or onError so the screen's state changes. On success the API is marked as paired
     * before onSuccess runs. Failures are wrapped as "Pairing failed: <error>".
     */
    private fun startPairing(
        payload: PairingPayload,
        onSuccess: () -> Unit,
        onError: (String) -> Unit
    ) {
        // A new API object is made for each payload, so each confirmed scan pairs against what
        // that QR code describes.
        val api = IxlelinDependencies.getInstance(this).pairingApi(payload)
        val app = application as IxlelinApp

        pairingJob = lifecycleScope.launch {
            // pairingService must be non-null by now, otherwise the !! throws inside the
            // coroutine. isRepeatedPairing is always true on this screen.
            app.pairingService!!.pair(
                ixlelinContext = this@PairingActivity.app,
                repo = this@PairingActivity.repo,
                api = api,
                isRepeatedPairing = true,
                onSuccessTask = { _ ->
                    Log.i("PairingActivity", "Pairing successful")
                    api.setPaired(this@PairingActivity, true)
                    onSuccess()
                },
                onFailureTask = { error ->
                    Log.e("PairingActivity", "Pairing failed: $error")
                    onError("Pairing failed: $error")
                },
                context = this@PairingActivity
            )
        }
    }

    @Composable
    fun PairingScreen(
        onPairingSuccess: () -> Unit,
        onPairingCancelled: () -> Unit
    ) {
        // Only one dialog or the camera shows at a time, chosen by this value. For example, Idle
        // leads to a scan, which leads to Pairing, then Pair leads to InProgress, which ends in
        // Success or Error.
        var state by remember { mutableStateOf<PairingState>(PairingState.Idle) }
        // Stays false after a denial. The Error dialog then closes the activity instead of going
        // back to scanning.
        var permissionGranted by remember { mutableStateOf(false) }
        val lifecycleOwner = LocalLifecycleOwner.current
        val context = LocalContext.current

        // Permission launcher
        val permissionLauncher = rememberLauncherForActivityResult(
            ActivityResultContracts.RequestPermission()
        ) { isGranted ->
            if (isGranted) {
                permissionGranted = true
            } else {
                state = PairingState.Error("Camera permission is required to scan the QR code.")
            }
        }

        // Request permission on first composition
        LaunchedEffect(true) {
            // The key true never changes, so the permission request runs once while this screen
            // stays in the composition.
            permissionLauncher.launch(android.Manifest.permission.CAMERA)
        }

        Box(modifier = Modifier.fillMaxSize()) {
            // The camera preview is shown once the permission is granted, while no dialog is up; back
            // on Idle it is composed anew, which binds the camera again with a cleared flag.
            if (permissionGranted && state is PairingState.Idle) {
                CameraPreview(
                    onQrCodeScanned = { qrData ->
                        val payload = PairingPayload.fromQrCode(app.deviceIdentity, qrData)
                        if (payload != null) {
                            state = PairingState.Pairing(payload)
                        } else {
                            state = PairingState.Error("Something is wrong with this QR code. Please generate a QR code in your Ixlelin desktop app.")
                        }
                    }
                )
            }

            // The value is copied into current so each branch can read payload or message through
            // a smart cast. state itself is a delegated var and cannot be smart cast.
            when (val current = state) {
                is PairingState.Pairing -> {
                    // Confirm before pairing with the scanned payload
                    AlertDialog(
                        onDismissRequest = { state = PairingState.Idle },
                        confirmButton = {
                            TextButton(
                                onClick = {
                                    state = PairingState.InProgress
                                    startPairing(
                                        payload = current.payload,
                                        onSuccess = {
                                            state = PairingState.Success
                                        },
                                        onError = { errorMsg ->
                                            state = PairingState.Error(errorMsg)
                                        }
                                    )
                                }
                            ) {
                                Text("Pair")
                            }
                        },
                        dismissButton = {
                            TextButton(onClick = { state = PairingState.Idle }) {
                                Text("Cancel")
                            }
                        },
                        title = { Text("Pair Device") },
                        text = { Text("Pair this device with your Ixlelin desktop app?") }
                    )
                }

                is PairingState.Error -> {
                    // Error state
                    AlertDialog(
                        onDismissRequest = {
                            if (permissionGranted) {
                                // With camera access, going back to Idle lets the user scan again.
                                // Without it there is nothing left to do, so the activity is
                                // finished.
                                state = PairingState.Idle
                            } else {
                                onPairingCancelled()
                            }
                        },
                        confirmButton = {
                            TextButton(
                                onClick = {
                                    if (permissionGranted) {
                                        state = PairingState.Idle
                                    } else {
                                        onPairingCancelled()
                                    }
                                }
                            ) {
                                Text("OK")
                            }
                        },
                        title = { Text("Pairing Failed") },
                        text = { Text(current.message) }
                    )
                }

                is PairingState.InProgress -> {
                    // Pairing in progress
                    AlertDialog(
                        onDismissRequest = { },
                        confirmButton = { },
                        title = { Text("Pairing your device...") },
                        text = { Text("Establishing secure connection") }
                    )
                }

                is PairingState.Success -> {
                    // Both the OK button and dismissing call onPairingSuccess, so either way the
                    // activity ends with RESULT_OK.
                    AlertDialog(
                        onDismissRequest = { onPairingSuccess() },
                        confirmButton = {
                            TextButton(onClick = { onPairingSuccess() }) {
                                Text("OK")
                            }
                        },
                        title = { Text("Pairing Successful") },
                        text = { Text("This device is now paired.") }
                    )
                }

                is PairingState.Idle -> {
                }
            }
        }
    }

    /**
     * Binds a preview and an image-analysis use case to the back camera once the camera provider
     * is ready. An AtomicBoolean lets only one frame at a time go to ML Kit. The flag is cleared
     * when no barcode is found or scanning fails, so the next frame can be tried. A barcode with a
     * raw value unbinds the camera and passes the text to onQrCodeScanned.
     */
    @Composable
    fun CameraPreview(
        onQrCodeScanned: (String) -> Unit
    ) {
        val lifecycleOwner = LocalLifecycleOwner.current
        val context = LocalContext.current
        // Remembered, so a recomposition does not ask for the provider again.
        val cameraProviderFuture = remember { ProcessCameraProvider.getInstance(context) }
        val scanned = remember { AtomicBoolean(false) }

        AndroidView(
            factory = { ctx ->
                val previewView = PreviewView(ctx)
                val executor = ContextCompat.getMainExecutor(ctx)

                cameraProviderFuture.addListener({
                    // The listener runs only after the future has completed, so get() returns at
                    // once here.
                    val cameraProvider = cameraProviderFuture.get()
                    val preview = Preview.Builder().build().apply {
                        setSurfaceProvider(previewView.surfaceProvider)
                    }

                    // Frames that arrive while the analyzer is busy are dropped, so only the
                    // newest frame waits.
                    val imageAnalysis = ImageAnalysis.Builder()
                        .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                        .build()
                        .apply {
                            setAnalyzer(cameraExecutor) { imageProxy ->
                                @OptIn(androidx.camera.core.ExperimentalGetImage::class)
                                val mediaImage = imageProxy.image
                                // Only the frame that flips false to true goes to ML Kit. For
                                // example, if frame 1 sets the flag, frame 2 sees true and is
                                // closed at once. If frame 1 has no barcode, the flag is reset and
                                // frame 3 can be scanned.
                                if (mediaImage != null && scanned.compareAndSet(false, true)) {
                                    val image = InputImage.fromMediaImage(
                                        mediaImage,
                                        imageProxy.imageInfo.rotationDegrees
                                    )
                                    // A new scanner client for each analysed frame, closed with
                                    // the frame once processing completes.
                                    val scanner = BarcodeScanning.getClient()

                                    scanner.process(image)
                                        .addOnSuccessListener { barcodes ->
                                            if (barcodes.isNotEmpty()) {
                                                val qrData = barcodes[0].rawValue
                                                if (qrData != null) {
                                                    // Unbinding first stops frames coming in, so the
                                                    // callback is reached from this one frame only.
                                                    cameraProvider.unbindAll() // Stop scanning
                                                    onQrCodeScanned(qrData)
                                                }
                                            } else {
                                                scanned.set(false)
                                            }
                                        }
                                        .addOnFailureListener { _ ->
                                            scanned.set(false)
                                        }
                                        .addOnCompleteListener {
                                            // The proxy is closed only after ML Kit has finished,
                                            // since the InputImage reads its buffer. CameraX sends
                                            // no new frame to the analyzer until it is closed.
                                            imageProxy.close()
                                            scanner.close()
                                        }
                                } else {
                                    imageProxy.close()
                                }
                            }
                        }

                    try {
                        // Clears any use cases bound earlier, such as those from a previous
                        // CameraPreview, before binding the new pair.
                        cameraProvider.unbindAll()

                        val cameraSelector = CameraSelector.DEFAULT_BACK_CAMERA

                        // Binding to the lifecycle owner lets CameraX start and stop the camera as
                        // that lifecycle changes.
                        cameraProvider.bindToLifecycle(
                            lifecycleOwner,
                            cameraSelector,
                            preview,
                            imageAnalysis
                        )
                    } catch (exc: Exception) {
                        // Errors are logged and otherwise ignored, so the screen stays up with no
                        // camera feed.
                        Log.e("Pairing2Activity", "CameraX binding failed", exc)
                    }

                }, executor)

                previewView
            },
            modifier = Modifier.fillMaxSize()
        )

        // Reset scanned flag when the preview leaves the composition
        DisposableEffect(Unit) {
            onDispose {
                scanned.set(false)
            }
        }
    }
}
