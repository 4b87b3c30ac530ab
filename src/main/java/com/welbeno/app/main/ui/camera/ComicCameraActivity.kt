/*
 * Shows a CameraX preview, captures one photo into a PNG-named file in an app folder, mirrors or
 * rotates that file on some devices, and returns its path to the caller as the activity result.
 * `initData` starts things up in this order: it registers with EventBus and the display listener,
 * loads a gallery thumbnail, then waits for the preview view's layout before calling
 * `startCamera`. `startCamera` binds preview, capture and analysis use cases for the current
 * `cameraSelector`. The shutter runs `takePhoto`; its save callback runs on `cameraExecutor`, hops
 * to the UI thread and hands the file to `processSavedImage`, which sets the result and finishes.
 * The fields `cameraSelector`, `imageCapture` and `flashMode` are shared by these steps, and
 * `onDestroy` undoes the registrations.
 */
package com.welbeno.app.main.ui.camera

import android.Manifest
import android.annotation.SuppressLint
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.hardware.display.DisplayManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.util.DisplayMetrics
import android.util.Log
import android.util.Size
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast

import androidx.camera.core.AspectRatio
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bramerel.studio.app.base.BaseActivity
import com.google.common.util.concurrent.ListenableFuture
import com.lf.weather.annualring.R

import java.io.File
import java.io.FileOutputStream
import java.util.Locale
import java.util.concurrent.ExecutionException
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

import kotlin.math.abs
import kotlin.properties.Delegates

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

import app.util.common.runSafely
import common.media.core.support.image.FileUtils
import common.media.core.support.image.ImageUtils
import common.media.core.support.image.RoundedCornersTransform
import com.torravex.common.utils.ClickDebounce
import app.storage.common.KvStore
import toolkit.util.toast.ToastUtils

class ComicCameraActivity : BaseActivity() {

    /**
     * Stays null until the provider listener in `startCamera` builds it, and is replaced by a new
     * instance on every rebind; `takePhoto` and the display listener both check it for null.
     */
    private var imageCapture: ImageCapture? = null
    /**
     * Set in `onImageSaved` before the UI-thread block reads it, so it is non-null by the time
     * `processSavedImage` receives it.
     */
    var savedUri: Uri?= null
    private var cameraProvider: ProcessCameraProvider? = null
    private lateinit var cameraExecutor: ExecutorService

    /**
     * Read from the "isTake" intent extra. When true, `processSavedImage` also registers the
     * picture with MediaStore and sends a media-scan broadcast.
     */
    private var isTake = false
    /**
     * Starts on the front camera and is toggled by `switchCamera`. `takePhoto` uses it to pick the
     * mirror default, and `processSavedImage` uses it to pick a processing branch.
     */
    private var cameraSelector: CameraSelector = CameraSelector.DEFAULT_FRONT_CAMERA
    /**
     * Holds -1 until the posted block in `initData` reads the preview's display; `displayListener`
     * ignores change events for every other display id.
     */
    private var displayId: Int = -1
    private val displayManager by lazy { getSystemService(Context.DISPLAY_SERVICE) as DisplayManager }

    /**
     * Filled by `scanGalleryImages` in the reverse of the MediaStore cursor order; index 0 becomes
     * the thumbnail.
     */
    private val galleryImages = ArrayList<String>()
    private val saveDir: String by lazy { FileUtils.externalDir().path + "/" + resources.getString(com.umeng.umzid.R.string.app_name) }
    /**
     * `Delegates.observable` fires on every assignment, even when the value does not change, so
     * the assignment in `initData` is what first sets the flash icon.
     */
    private var flashMode by Delegates.observable(ImageCapture.FLASH_MODE_OFF) { _, _, new ->
        findViewById<ImageView>(R.id.iv_light).setImageResource(if (new == ImageCapture.FLASH_MODE_ON) R.mipmap.ic_open else R.mipmap.ic_close)
    }
    override fun getLayoutId(): Int {
        return R.layout.activity_camera
    }

    override fun initViews() {
    }

    override fun initData(savedInstanceState: Bundle?) {
        EventBus.getDefault().register(this)
        // The thumbnail is loaded only if read permission was already granted; the screen never
        // requests it.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
            scanGalleryImages(this)
        }

        isTake = intent.getBooleanExtra("isTake", false)
        intent.getIntExtra("type", 1)
        // Increments a stored counter only while it is below 10, so after ten openings it stays at
        // 10.
        val cameraCount = KvStore.getInt("comera_dialog_count", 0)
        if (cameraCount < 10) {
            KvStore.put("comera_dialog_count", cameraCount + 1)
        }


        // Runs both capture callbacks and analysis frames; it must exist before `startCamera`
        // passes it to CameraX, and `onDestroy` shuts it down.
        cameraExecutor = Executors.newSingleThreadExecutor()

        // 注册 DisplayManager 监听器
        displayManager.registerDisplayListener(displayListener, null)

        flashMode = ImageCapture.FLASH_MODE_OFF
        // Posting waits until the view is attached, so `display` is non-null when the display id
        // is read and the camera is started.
        findViewById<PreviewView>(R.id.previewView).post {
            displayId = findViewById<PreviewView>(R.id.previewView).display.displayId
            startCamera()
        }
        if (galleryImages.size > 0) {
            val galleryImage = galleryImages[0]
            val roundedCornersTransform =
                RoundedCornersTransform(this, dpToPx(this, 10))
            roundedCornersTransform.setCorners(false, false, false, false)
            Glide.with(this)
                .load(galleryImage)
                .transform(roundedCornersTransform)
                .into(findViewById<ImageView>(R.id.iv_gallery))
        }
        findViewById<ImageView>(R.id.iv_light).setOnClickListener {
            runSafely {
                // Changes the flash mode on the bound capture use case straight away. If nothing
                // is bound yet, the stored value still reaches the builder in the next
                // `startCamera`.
                flashMode = if (flashMode == ImageCapture.FLASH_MODE_OFF) ImageCapture.FLASH_MODE_ON else ImageCapture.FLASH_MODE_OFF
                imageCapture?.flashMode = flashMode
            }
        }
        findViewById<ImageView>(R.id.iv_close).setOnClickListener { finish() }
        ClickDebounce.bindClick(findViewById(R.id.tv_switch_camera), object : ClickDebounce.Callback{
            override fun onClick() {
                // Switching rebinds every use case through `startCamera`.
                runSafely { switchCamera() }
            }
        })

        ClickDebounce.bindClick(findViewById(R.id.iv_take_picture), object : ClickDebounce.Callback{
            override fun onClick() {
                takePhoto()
            }
        })

    }

    private fun takePhoto() {
        // Does nothing when the shutter is pressed before startCamera has bound its use cases, or
        // after binding failed.
        if(imageCapture == null) return

        // With the stored "camera_mirror" flag unset, the back camera defaults to true and so
        // gives `isReversedHorizontal = false`, while the front camera defaults to false and so
        // gives true. Setting the flag inverts the result for either camera.
        val metadata = ImageCapture.Metadata().apply {
            if (cameraSelector == CameraSelector.DEFAULT_BACK_CAMERA) {
                isReversedHorizontal = !KvStore.getBoolean("camera_mirror", true)
            } else {
                isReversedHorizontal = !KvStore.getBoolean("camera_mirror", false)
            }
        }

        if (!File(saveDir).exists()) {
            File(saveDir).mkdirs()
        }
        // The name is the current epoch milliseconds, so two captures within the same millisecond
        // would share one file.
        val photoFile =
            File(saveDir, System.currentTimeMillis().toString() + ".png")

        val outputOptions = ImageCapture.OutputFileOptions.Builder(photoFile)
            .setMetadata(metadata)
            .build()

        // The callbacks run on `cameraExecutor`, not on the main thread, which is why the UI work
        // below is wrapped in `runOnUiThread`.
        imageCapture!!.takePicture(
            outputOptions,
            cameraExecutor,
            object : ImageCapture.OnImageSavedCallback {
                // Failure is only logged; the preview stays visible, so the user can press the
                // shutter again.
                override fun onError(exception: ImageCaptureException) {
                    Log.e(
                        "ComicCameraActivity",
                        "Photo capture failed: " + exception.message
                    )
                    exception.printStackTrace()
                }

                override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                    // If the capture result carries no URI, this falls back to a file URI built
                    // from the output file.
                    if (outputFileResults.savedUri == null){
                        savedUri = Uri.fromFile(photoFile)
                    }else{
                        savedUri = outputFileResults.savedUri
                    }
                    // Hides the preview and the controls and shows the captured image.
                    // `processSavedImage` then sets the result and finishes, so this view is seen
                    // only briefly.
                    runOnUiThread {
                        findViewById<PreviewView>(R.id.previewView).visibility = View.GONE
                        findViewById<RelativeLayout>(R.id.rl_take_picture).visibility = View.GONE
                        findViewById<ImageView>(R.id.iv_take_image_show).visibility = View.VISIBLE
                        findViewById<RelativeLayout>(R.id.rl_setting_take_camera).visibility = View.GONE
                        Glide.with(this@ComicCameraActivity).load(savedUri).into(findViewById<ImageView>(R.id.iv_take_image_show))
                        processSavedImage(savedUri!!)

                    }
                }
            })
    }

    private fun processSavedImage(uri: Uri) {
        // Every later step works on this path string, not on the URI.
        val realPath = FileUtils.getRealPath(this, uri)
        // The branch is chosen by comparing the upper-cased `Build.MANUFACTURER` against fixed
        // names, combined with API 29 or newer. Two of those branches leave the file untouched.
        // The third rewrites it only for the back camera. Any other device rewrites it only for
        // the front camera.
        if (Build.MANUFACTURER.uppercase(Locale.getDefault()) == "OPPO" && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        } else if (Build.MANUFACTURER.uppercase(Locale.getDefault()) == "VIVO" && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

        } else if (Build.MANUFACTURER.uppercase(Locale.getDefault()) == "XIAOMI" && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val decodeFile = BitmapFactory.decodeFile(realPath)
            if(cameraSelector == CameraSelector.DEFAULT_BACK_CAMERA){
                // When `ImageUtils.readPictureDegree` returns a non-zero value, the bitmap is
                // first rotated by that amount and then mirrored.
                val degree: Int = ImageUtils.readPictureDegree(realPath)
                var bitmap = if (degree != 0) {
                    ImageUtils.rotateBitmap(decodeFile, degree)
                } else {
                    decodeFile
                }
                val matrix = Matrix()
                // A scale of (-1, 1) flips the image left to right; `createBitmap` applies the
                // matrix with filtering enabled.
                matrix.postScale(-1f, 1f) // 水平镜像
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.width, bitmap.height, matrix, true)
                if (!File(realPath).exists()){
                    File(realPath).mkdirs()
                }
                val photoFile = File(realPath)
                try {
                    val outputStream = FileOutputStream(photoFile)
                    // The processed bitmap overwrites the same file. PNG is lossless, so the
                    // quality value of 90 has no effect.
                    if (bitmap.compress(Bitmap.CompressFormat.PNG, 90, outputStream)){
                        outputStream.flush()
                        outputStream.close()
                    }
                }catch (e: Exception){

                }
            }

        } else if(cameraSelector == CameraSelector.DEFAULT_FRONT_CAMERA){
            // 水平镜像图片
            val decodeFile = BitmapFactory.decodeFile(realPath)
            val matrix = Matrix()
            matrix.postScale(-1f, 1f) // 水平镜像

            // Mirrors the front-camera shot for the devices not matched above.
            val bitmap = Bitmap.createBitmap(decodeFile, 0, 0, decodeFile.width, decodeFile.height, matrix, true)
            if (!File(realPath).exists()){
                File(realPath).mkdirs()
            }
            val photoFile = File(realPath)
            try {
                val outputStream = FileOutputStream(photoFile)
                if (bitmap.compress(Bitmap.CompressFormat.PNG, 90, outputStream)){
                    outputStream.flush()
                    outputStream.close()
                }
            }catch (e: Exception){

            }
        }


        // Both branches put the file path string (not a URI) under "imageUri". In the `isTake`
        // case, registration happens first: a MediaStore row is inserted unless the device matches
        // two of the manufacturer checks, and the scan broadcast is sent in every case.
        if (isTake) {
            if (Build.MANUFACTURER.uppercase(Locale.getDefault()) == "OPPO" && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            }else if(Build.MANUFACTURER.uppercase(Locale.getDefault()) == "XIAOMI" && Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){

            } else{

                val values = ContentValues()
                values.put(MediaStore.Images.Media.DATA, realPath)
                values.put(
                    MediaStore.Images.Media.MIME_TYPE,
                    "image/png"
                )
                try {
                    contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                }catch (e: Exception){

                }
            }
            sendBroadcast(
                Intent(
                    Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                    Uri.parse("file://$realPath")
                )
            )
            setResult(RESULT_OK, Intent().putExtra("imageUri", realPath))
        } else {
            setResult(RESULT_OK, Intent().putExtra("imageUri", realPath))

        }
        // Finishing here ends the screen after every capture, so the activity never takes a second
        // photo.
        finish()

    }
    /**
     * Only display changes are handled; adding or removing a display is ignored.
     */
    private val displayListener = object : DisplayManager.DisplayListener {
        override fun onDisplayAdded(displayId: Int) {

        }

        override fun onDisplayRemoved(displayId: Int) {

        }

        override fun onDisplayChanged(displayId: Int) {
            val viewFinder = findViewById<PreviewView>(R.id.previewView)
            if (viewFinder != null && displayId == this@ComicCameraActivity.displayId) {
                Log.d(
                    "ComicCameraActivity",
                    "Rotation changed: " + viewFinder.display.rotation
                )
                if (imageCapture != null) {
                    // Later captures take the new orientation; the preview and analysis use cases
                    // keep the rotation they were built with.
                    imageCapture!!.targetRotation = viewFinder.display.rotation
                }

            }
        }
    }

    fun dpToPx(context: Context, dp: Int): Float {
        // Adds 0.5 but does not truncate, so the result is fractional; for example, 10 dp at
        // density 2.75 gives 28.0.
        return dp * context.resources.displayMetrics.density + 0.5f
    }

    /**
     * Returns whichever of 4:3 or 16:9 is closer to the long-to-short side ratio. For 2400x1080
     * the ratio is 2.22, which is 0.89 from 4:3 and 0.44 from 16:9, so the result is 16:9. For
     * 1440x1080 the ratio is exactly 4:3. A tie goes to 4:3.
     */
    fun chooseAspectRatio(width: Int, height: Int): Int {
        val previewRatio: Double
        if (width > height) {
            previewRatio = width.toDouble() / height.toDouble()
        } else {
            previewRatio = height.toDouble() / width.toDouble()
        }
        return if (abs(previewRatio - 4.0 / 3.0) <= abs(previewRatio - 16.0 / 9.0)) {
            AspectRatio.RATIO_4_3
        } else AspectRatio.RATIO_16_9

    }

    @SuppressLint("UnsafeOptInUsageError")
    private fun startCamera() {
        val cameraProviderFuture: ListenableFuture<*> = ProcessCameraProvider.getInstance(this)
        // The listener runs on the main executor, so touching views and binding to the lifecycle
        // here is on the UI thread.
        cameraProviderFuture.addListener(Runnable {
            try {
                cameraProvider =
                    cameraProviderFuture.get() as ProcessCameraProvider
            } catch (e: InterruptedException) {
                Toast.makeText(this@ComicCameraActivity, "Error starting camera", Toast.LENGTH_SHORT)
                    .show()
                return@Runnable
            } catch (e: ExecutionException) {
                Toast.makeText(this@ComicCameraActivity, "Error starting camera", Toast.LENGTH_SHORT)
                    .show()
                return@Runnable
            }
            val metrics = DisplayMetrics().also { findViewById<PreviewView>(
                R.id.previewView).display.getRealMetrics(
                it
            )
            }
            chooseAspectRatio(metrics.widthPixels, metrics.heightPixels)
            // The display's current rotation is applied to all three use cases built below.
            val rotation = findViewById<PreviewView>(R.id.previewView).display.rotation

            // CameraProvider
            val cameraProvider =
                cameraProvider
                    ?: throw IllegalStateException("Camera initialization failed.")

            // All three use cases request a 1080x1920 portrait target, and CameraX picks the
            // closest supported size for each.
            preview = Preview.Builder()
                .setTargetRotation(rotation)
                .setTargetResolution(Size(1080, 1920))
                .build()
            imageCapture =
                ImageCapture.Builder()
                    .setCaptureMode(ImageCapture.CAPTURE_MODE_MAXIMIZE_QUALITY)
                    .setFlashMode(flashMode)
                    .setTargetRotation(rotation)
                    .setTargetResolution(Size(1080, 1920))
                    .build()
            val imageAnalysis =
                ImageAnalysis.Builder()
                    .setTargetResolution(Size(1080, 1920))
                    .setTargetRotation(rotation)
                    .build()
            // The analyzer receives frames on `cameraExecutor`. `analyzeImage` must close each
            // frame, or CameraX stops delivering new ones.
            imageAnalysis.setAnalyzer(cameraExecutor, ::analyzeImage)

            // Must unbind the use-cases before rebinding them.
            cameraProvider.unbindAll()
            // Binding ties the use cases to this activity's lifecycle, so the camera stops and
            // resumes with it. A binding failure is only logged.
            try {
                // A variable number of use-cases can be passed here
                cameraProvider.bindToLifecycle(
                    this,
                    cameraSelector,
                    preview,
                    imageCapture,
                    imageAnalysis
                )

                // The surface provider is attached after binding, which starts frames flowing into
                // the preview view.
                preview?.setSurfaceProvider(findViewById<PreviewView>(R.id.previewView).getSurfaceProvider())
            } catch (e: Exception) {
                Log.e("ComicCameraActivity", "Failed to bind use cases", e)
            }
        }, ContextCompat.getMainExecutor(this))
    }
    private var preview: Preview? = null
    private fun analyzeImage(image: ImageProxy) {
        // The rotation is read but not used; the frame is released immediately.
        image.imageInfo.rotationDegrees
        image.close()
    }
    /**
     * Returns null when the query gives no cursor or no rows, leaving `galleryImages` empty.
     * Otherwise it returns `galleryImages` itself, not a copy.
     */
    fun scanGalleryImages(context: Context): List<String>? {
        galleryImages.clear()
        var paths  = ArrayList<String>()
        val uri: Uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val resolver = context.contentResolver
        val cursor = resolver.query(uri, null, null, null, null)
        if (cursor == null || cursor.getCount() <= 0) {
            cursor?.close()
            return null
        }
        while (cursor.moveToNext()) {
            val path = cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA))
            // The extension is taken after the last dot in the path.
            val fileType = path.substring(path.lastIndexOf(".") + 1, path.length)
            if (fileType.lowercase(Locale.getDefault()) == "jpg" || fileType.lowercase(
                    Locale.getDefault()
                ) == "png" ||
                fileType.lowercase(Locale.getDefault()) == "jpeg" ||
                fileType.lowercase(Locale.getDefault()) == "bmp"
            ) {
                // MediaStore rows whose file no longer exists on disk are skipped.
                if (File(path).exists()) {
                    paths.add(path)
                }
            }
        }
        cursor.close()
        // Reversing makes the last matching row become the first entry, the one `initData` shows
        // as the thumbnail.
        for (path in paths.reversed()) {
            galleryImages.add(path)
        }
        return galleryImages
    }

    fun switchCamera() {
        // Any selector other than the default back camera switches to the back camera.
        // `startCamera` then unbinds and builds a new `imageCapture` that keeps the current
        // `flashMode`.
        cameraSelector = if (cameraSelector == CameraSelector.DEFAULT_BACK_CAMERA) {
            CameraSelector.DEFAULT_FRONT_CAMERA
        } else
            CameraSelector.DEFAULT_BACK_CAMERA
        startCamera()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(fromMsg: String) {
        if (fromMsg == "111") {
            if (!isFinishing) {
                finish()
            }
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Returning from request 1001 retakes the photo. On API 30 or newer this requires
        // all-files access; without it the method shows a toast and stops.
        if (requestCode == 1001){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R){
                if (!Environment.isExternalStorageManager()){
                    ToastUtils.show("无法使用文件权限")
                    return
                }

            }
            takePhoto()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // `cameraExecutor` is always initialised in `initData`, before any use case can post work
        // to it.
        cameraExecutor.shutdown()

        // 注销 DisplayManager 监听器
        displayManager.unregisterDisplayListener(displayListener)
        // Unregistering pairs with the registration in `initData`, so events stop reaching a
        // destroyed activity.
        EventBus.getDefault().unregister(this)
    }


}
