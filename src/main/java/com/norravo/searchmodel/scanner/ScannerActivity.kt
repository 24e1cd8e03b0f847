/*
 * Runs a live back-camera preview whose frames go to an ML Kit barcode scanner, and shows each
 * decoded value in a bottom bar where it can be copied or, for links, opened. On start,
 * startCameraIfPermitted gets the camera provider and calls bindCameraUseCases, which binds a
 * Preview and an ImageAnalysis whose analyzer sends every frame through processImage to
 * handleBarcodes. The cameraProvider, imageAnalysis and camera fields are shared by binding, flash
 * control and resetScanner. onStop unbinds everything and onStart binds it again, and the scanner
 * client is closed only in onDestroy.
 */
package com.norravo.searchmodel.scanner

import androidx.camera.lifecycle.ProcessCameraProvider
import android.Manifest
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.appcompat.app.AppCompatActivity
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import com.norravo.searchmodel.R
import com.quaravex.eventlog.lib.common.EventScreen
import com.google.android.gms.tasks.Task
import com.google.common.util.concurrent.ListenableFuture
import kotlinx.coroutines.launch
import qr.binding.QrScannerBinding
import kotlinx.coroutines.Dispatchers
import androidx.camera.core.Preview
import androidx.camera.core.Camera
import androidx.camera.core.CameraSelector
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage

/**
 * Also implements EventScreen, supplying itself as context and a fixed screen name through
 * getContext and getScreen.
 */
class ScannerActivity :
    AppCompatActivity(), EventScreen {

    private lateinit var binding: QrScannerBinding
    /**
     * Stays null until the provider future finishes; bindCameraUseCases does nothing while it is
     * null.
     */
    private var cameraProvider: ProcessCameraProvider? = null
    /**
     * Replaced with a new instance on every bind, so it is not cleared to null after an unbind.
     */
    private var imageAnalysis: ImageAnalysis? = null
    /**
     * Stays null when binding throws, and onFlashClicked then reports that there is no flash.
     */
    private var camera: Camera? = null

    /**
     * Created on first use, so the client only exists once a frame or onDestroy touches it.
     */
    private val barcodeScanner by lazy { createBarcodeScanner() }

    private fun createBarcodeScanner(): BarcodeScanner {
        return BarcodeScanning.getClient()
    }

    /**
     * Hides the settings button, shows the close button and removes any link click from the hint
     * text. The close button then copies this value instead of closing.
     */
    private fun showCopyableResult(text: String?) {

        binding.settingsButton.visibility = View.GONE
        binding.closeButton.visibility = View.VISIBLE
        binding.hintText.setOnClickListener(null)


        binding.closeButton.setOnClickListener { v ->
            copyToClipboard(text, v)

        }

    }

    /**
     * The value is used as both the clip label and its text. Any exception is swallowed, so a
     * failed copy shows no toast.
     */
    fun copyToClipboard(text: String?, view: View) {
        try {
            val clip = ClipData.newPlainText(text, text)
            val clipboard = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            clipboard.setPrimaryClip(clip)
            Toast.makeText(this, "Copy success \"" + text + "\"", Toast.LENGTH_LONG).show()
        } catch (_: Exception) {
            
        }
    }

    private fun showUrlResult(url: String?) {

        binding.closeButton.visibility = View.GONE
        binding.settingsButton.visibility = View.VISIBLE

        // The underline flag is ORed in, so repeated URL results leave it set.
        binding.hintText.paintFlags = binding.hintText.paintFlags or Paint.UNDERLINE_TEXT_FLAG

        // Each URL result replaces the previous listener, so a tap always opens the latest link.
        binding.hintText.setOnClickListener(View.OnClickListener { v: View? -> openUrl(url, v!!) })
    }

    /**
     * A null url does nothing. A failed start, such as when no app handles the link, is swallowed.
     */
    fun openUrl(url: String?, view: View) {
        if (url != null) {
            try {
                val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                // Starts the viewer as a new task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                startActivity(intent)
            } catch (_: Exception) {
                
            }
        }
    }

    /**
     * Each cleanup step has its own try, so a failed unbind still lets the analyzer and view
     * cleanup run.
     */
    private fun resetScanner() {

        try {
            cameraProvider?.unbindAll()
        } catch (ex: Exception) {
            Log.w(TAG, "Error while unbinding camera", ex)
        }
        try {
            imageAnalysis?.clearAnalyzer()
        } catch (ex: Exception) {
            Log.w(TAG, "Error while clearing analyzer", ex)
        }
        
        // Reading the lateinit binding throws if onCreate never assigned it. This catch keeps that
        // from escaping onStop or onDestroy.
        try {
            binding.hintText.setText("")
            binding.bottomBar.setVisibility(View.GONE)
            binding.historyButton.setImageResource(R.drawable.ic_flash_off)
        } catch (_: Exception) {
            
        }
    }

    /**
     * Hides the current result and reattaches the analyzer, or binds the camera when no
     * ImageAnalysis exists yet.
     */
    fun onClearClicked(view: View) {
        binding.hintText.setText("")
        binding.bottomBar.setVisibility(View.GONE)
        startAnalysis()
    }


    fun onCloseClicked(view: View) {
        resetScanner()
        finish()
    }


    /**
     * Toggles the torch and swaps the button icon to match.
     */
    fun onFlashClicked(view: View) {
        try {
            // A null camera gives null, which is not true, so an unbound camera gets the same
            // toast as a camera without a flash.
            if (camera?.cameraInfo?.hasFlashUnit() != true) {
                Toast.makeText(
                    this,
                    "No flashlight found for this camera",
                    Toast.LENGTH_SHORT
                ).show()
                return
            }
            // Reads the torch LiveData. Only a value of 0 turns the torch on. Any other value, or
            // null before the first value arrives, turns it off.
            val torchState = camera?.cameraInfo?.torchState?.value
            if (torchState == 0) {
                camera?.cameraControl?.enableTorch(true)
                binding.historyButton.setImageResource(R.drawable.ic_flash_on)
            } else {
                camera?.cameraControl?.enableTorch(false)
                binding.historyButton.setImageResource(R.drawable.ic_flash_off)
            }
        } catch (_: Exception) {
            Toast.makeText(
                this,
                "No flashlight found for this camera",
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    private fun processImage(imageProxy: ImageProxy) {
        val mediaImage = imageProxy.image
        // A proxy with no image is closed at once, because CameraX holds back further frames until
        // the current proxy is closed.
        if (mediaImage != null) {
            val image =
                InputImage.fromMediaImage(mediaImage, imageProxy.imageInfo.rotationDegrees)

            // The complete listener runs after either success or failure, so the proxy is closed
            // on both paths.
            barcodeScanner.process(image)
                .addOnSuccessListener { barcodes ->
                    handleBarcodes(imageProxy, barcodes)
                }
                .addOnFailureListener { exception -> onScanFailure(exception) }
                .addOnCompleteListener(
                    ContextCompat.getMainExecutor(this)
                ) { task -> closeImageOnComplete(imageProxy, task) }
        } else {
            imageProxy.close()
        }
    }

    /**
     * Draws all barcodes, then applies each in turn. With a text code and then a URL code in one
     * frame, the hint ends with the URL and its open-link behaviour.
     */
    private fun handleBarcodes(imageProxy: ImageProxy, barcodes: List<Barcode>) {
        // The overlay draw is posted as a coroutine on the main dispatcher, not run inline.
        lifecycleScope.launch(Dispatchers.Main) {
            binding.overlayView.drawBarcodes(barcodes, imageProxy)
        }
        for (barcode in barcodes) {

            binding.bottomBar.setVisibility(View.VISIBLE)

            // Barcode value types: 7 text, 8 URL, 4 phone, 9 Wi-Fi, 2 e-mail
            when (barcode.valueType) {
                7 -> {
                    val rawValue: String? = barcode.rawValue
                    // A null rawValue becomes the string "null" through toString.
                    binding.hintText.setText(rawValue.toString())
                    Log.d(TAG, "Text: $rawValue")
                    showCopyableResult(rawValue)
                }

                8 -> {
                    val rawValue = barcode.url?.url
                    binding.hintText.setText(rawValue.toString())
                    Log.d(TAG, "URL: $rawValue")

                    showUrlResult(rawValue)
                }

                4 -> {
                    val rawValue = barcode.phone?.number
                    binding.hintText.setText(rawValue.toString())
                    Log.d(
                        TAG,
                        "Phone Number: $rawValue"
                    )

                    showCopyableResult(rawValue)
                }

                9 -> {
                    val rawValue = barcode.wifi
                    // Null fields concatenate as "null", so SSID Home with no password gives
                    // "Network Name: Home : Password: null".
                    val wifiText = "Network Name: " + rawValue?.ssid + " : Password: " + rawValue?.password
                    binding.hintText.setText(wifiText)

                    showCopyableResult(wifiText)
                }

                2 -> {
                    val rawValue = barcode.email?.address
                    binding.hintText.setText(rawValue.toString())
                    Log.d(
                        TAG,
                        "Email Address: "
                                + rawValue
                    )

                    showCopyableResult(rawValue)
                }

                else -> Log.d(TAG, "Unknown Type or Unsupported Value")
            }
        }
    }

    /**
     * Logs and toasts the message. The frame is still closed by the complete listener.
     */
    private fun onScanFailure(exception: Exception) {
        Log.e(TAG, "Scanning failed", exception)
        Toast.makeText(
            this,
            "Scanning failed " + exception.message,
            Toast.LENGTH_LONG
        ).show()
    }

    private fun closeImageOnComplete(
        imageProxy: ImageProxy,
        task: Task<List<Barcode>>
    ) {
        imageProxy.close()
    }


    /**
     * clearAnalyzer first, so only one analyzer is ever attached.
     */
    private fun startAnalysis() {
        imageAnalysis?.clearAnalyzer()
        if (imageAnalysis != null) {
            imageAnalysis?.setAnalyzer(
                ContextCompat.getMainExecutor(this)
            ) { frame -> analyzeFrame(frame) }
        } else {
            bindCameraUseCases()
        }
    }

    private fun analyzeFrame(frame: ImageProxy) {
        processImage(frame)
    }

    
    /**
     * The listener runs on the main executor, so the provider is stored and the use cases are
     * bound on the UI thread.
     */
    private fun requestCameraProvider() {
        val providerFuture = ProcessCameraProvider.getInstance(this)
        providerFuture.addListener(
            { onCameraProviderReady(providerFuture) },
            ContextCompat.getMainExecutor(this)
        )
    }

    /**
     * Runs only after the future has finished, so get() does not wait.
     */
    private fun onCameraProviderReady(providerFuture: ListenableFuture<ProcessCameraProvider>) {
        cameraProvider = providerFuture.get()
        bindCameraUseCases()
    }

    /**
     * Called from onStart each time the activity becomes visible, and from startAnalysis when
     * there is no analysis yet.
     */
    private fun bindCameraUseCases() {
        if (cameraProvider == null) return

        val preview =
            Preview.Builder().build()
        preview.setSurfaceProvider(binding.previewView.surfaceProvider)

        // The backpressure strategy is passed as a raw integer.
        imageAnalysis =
            ImageAnalysis.Builder().setBackpressureStrategy(0)
                .build()

        // Frames are analysed on the main thread.
        imageAnalysis?.setAnalyzer(
            ContextCompat.getMainExecutor(this)
        ) { frame -> onAnalyzedFrame(frame) }


        val selector = CameraSelector.DEFAULT_BACK_CAMERA
        try {
            // Unbinding first keeps repeated calls from stacking use cases on the lifecycle.
            cameraProvider?.unbindAll()
            camera = cameraProvider?.bindToLifecycle(this, selector, preview, imageAnalysis)
        } catch (e: Exception) {
            Log.e(TAG, "CameraX binding failed", e)
        }
    }

    private fun onAnalyzedFrame(frame: ImageProxy) {
        processImage(frame)
    }

    /**
     * Returns without doing anything when the camera permission is missing.
     */
    private fun startCameraIfPermitted() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
            != PackageManager.PERMISSION_GRANTED
        ) {
            return
        }
        // Reuses a cached provider and binds at once, without waiting for a new future.
        if (cameraProvider == null) {
            requestCameraProvider()
        } else {
            bindCameraUseCases()
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge(
            SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT),
            SystemBarStyle.light(Color.TRANSPARENT, Color.TRANSPARENT)
        )


        binding = QrScannerBinding.inflate(layoutInflater)
        setContentView(binding.root)


        pushImpEvent()

        binding.bottomBar.setVisibility(View.GONE)

        // The provider is also requested here, so with permission granted, onStart may bind before
        // or after this future finishes. The unbindAll in bindCameraUseCases keeps a second bind
        // from stacking.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
            == PackageManager.PERMISSION_GRANTED
        ) {
            requestCameraProvider()
        }

        // flashButton clears the result, galleryButton closes the screen and historyButton toggles
        // the torch. The flash icon is shown on historyButton.
        binding.flashButton.setOnClickListener { v: View? ->
            onClearClicked(
                v!!
            )
        }
        binding.galleryButton.setOnClickListener { v: View? ->
            onCloseClicked(
                v!!
            )
        }
        binding.historyButton.setOnClickListener { v: View? ->
            onFlashClicked(
                v!!
            )
        }


        // Back performs the same cleanup as the close handler before finishing.
        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                resetScanner()
                finish()
            }
        })
    }

    /**
     * Closes the scanner client after cleanup. Touching the lazy property here creates it if no
     * frame ever did.
     */
    override fun onDestroy() {
        super.onDestroy()
        resetScanner()
        barcodeScanner.close()
    }


    override fun onPause() {
        super.onPause()
        
    }

    override fun onStart() {
        super.onStart()
        startCameraIfPermitted()
    }

    /**
     * Releasing the camera here lets the next onStart rebind with fresh use cases.
     */
    override fun onStop() {
        super.onStop()
        
        resetScanner()
    }

    override fun getContext(): Context {
        return this
    }

    override fun getScreen(): String {
        return "scanner"
    }

    companion object {
        private const val TAG = "ScannerActivity"

        private val REQUIRED_PERMISSIONS = arrayOf(android.Manifest.permission.CAMERA)
        

        /**
         * Reports whether the device has any camera, and returns false if the query throws.
         */
        fun Context.hasCamera(): Boolean {
            try {
                return packageManager.hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY)
            } catch (e: Exception) {
                return false
            }
        }
    }
}
