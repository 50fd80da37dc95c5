/*
 * A back-camera screen built on CameraX: it shows a preview, saves a photo to a file or takes
 * photos picked in GalleryActivity, then returns them to the caller or passes them on to
 * MALSKWKEL. initViewZs wires the buttons and calls initCameta, which reads the intent extras,
 * creates the capture executor and calls startCamera when camera permission is already held.
 * startCamera binds preview, capture and analysis use cases once the provider future completes on
 * the main thread. A saved capture adds its path to photos and calls toPreview. onPause unbinds
 * the camera and onResume binds it again, with isPauese linking the two.
 */
package com.raldelia.nchchjo.scnsm

import android.Manifest
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.hardware.display.DisplayManager
import android.os.Bundle
import android.util.Log
import android.util.Size
import android.view.OrientationEventListener
import android.view.Surface
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import com.androidx.utils.PlateMmkvUtils
import com.lsmdkd.cndkkew.checkPermisssion
import com.lsmdkd.cndkkew.loadInter
import com.lsmdkd.cndkkew.permissionsCamera
import com.lsmdkd.cndkkew.permissionsExternal
import com.lxbc.translator.king.R
import com.lxbc.translator.king.ui.scan.laserscan.SimpleFileUtilSup
import com.nekdke.bnndde.MALSKWKEV
import com.raldelia.nchchjo.bakksw.BaseVMActivity
import com.pskdke.eudhjsj.StatusBarUtils
import com.pskdke.eudhjsj.DateUtils
import com.pskdke.eudhjsj.ClickUtils
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executors
import java.util.concurrent.ExecutorService
import kotlin.properties.Delegates
import org.koin.androidx.viewmodel.ext.android.getViewModel

class CameraActivity : BaseVMActivity<ScanViewModel>() {
    /**
     * Set inside startCamera's listener; onPause unbinds through it, and only a non-null provider
     * marks the activity as paused.
     */
    private var cameraProvider: ProcessCameraProvider? = null
    /**
     * Rebuilt on every startCamera bind; the display listener and the orientation listener both
     * write its targetRotation, so whichever fires last wins.
     */
    var imageCapture : ImageCapture? = null
    private var preview : Preview? = null
    /**
     * Absolute paths of saved captures; toPreview reads the paths added since the last aginOld,
     * which replaces the list with a new empty one.
     */
    private var photos= mutableListOf<String>()
    /**
     * Stays -1 until the posted read in initCameta runs.
     */
    private var displayId: Int = -1
     /**
      * Replaced by isSelectorqNumber in initCameta when isagin is nonzero.
      */
     var numberTip = 20
    private var cardType: String? = null
    private var lastTabPosition = 0
    /**
     * Read from the intent; toPreview maps 7 and 8 to a title, and the value is forwarded to
     * GalleryActivity and MALSKWKEL.
     */
    var contentType = 0
    var isagin = 0  //是否是纯相机模式
    var isSelectorqNumber = 0

    private var isResume = false

    /**
     * Set only when onPause unbinds an existing provider, so onResume rebinds after a real pause
     * but not on the first resume, when initCameta has already started the camera.
     */
    private var isPauese = false

    private val displayManager by lazy {
        getSystemService(Context.DISPLAY_SERVICE) as DisplayManager
    }

    /**
     * When a display changes, it copies the PreviewView's current display rotation into
     * imageCapture; a detached view has no display, and nothing is changed then.
     */
    private val displayListener = object : DisplayManager.DisplayListener {
        override fun onDisplayAdded(displayId: Int) = Unit

        override fun onDisplayRemoved(displayId: Int) = Unit

        override fun onDisplayChanged(displayId: Int) = findViewById<PreviewView>(R.id.xfmhzjf_ndjf)?.let { view ->
            if (view.display != null) {
                imageCapture?.targetRotation = view.display.rotation
            }
        } ?: Unit
    }

    /**
     * Created in initCameta before startCamera can run, because the analyzer and the capture
     * callback both run on it; it is shut down in onDestroy.
     */
    private lateinit var cameraExecutor: ExecutorService

    /**
     * initCameta runs first so the executor and extras exist before any button can be tapped.
     */
    override fun initViewZs(savedInstanceState: Bundle?) {
        val statusBar = findViewById<View>(R.id.ggwbtcy_sbwrwvn_lpmupvb)
        StatusBarUtils.setPaddingSmart(this,statusBar)

        initCameta()
        // showCommonTipDialog ignores its arguments and just finishes.
        findViewById<ImageView>(R.id.fkvvmw_cbfosp).setOnClickListener {
            showCommonTipDialog(4)
        }

        // A selected button means the grid is visible: a click on an unselected button shows the
        // grid and then flips isSelected to true.
        findViewById<ImageView>(R.id.jmvteph_kzflms).isSelected = false
        findViewById<ImageView>(R.id.jmvteph_kzflms).setOnClickListener {
            loadInter(this){
                if(findViewById<ImageView>(R.id.jmvteph_kzflms).isSelected){
                    findViewById<ImageView>(R.id.jmvteph_kzflms).setImageResource(R.mipmap.jxnce_yysybtg_ylxj)
                    findViewById<GridLineView>(R.id.vvranh_lurdczh).visibility = View.GONE
                }else{
                    findViewById<ImageView>(R.id.jmvteph_kzflms).setImageResource(R.mipmap.hszoux_pjbtl)
                    findViewById<GridLineView>(R.id.vvranh_lurdczh).visibility = View.VISIBLE
                }
                findViewById<ImageView>(R.id.jmvteph_kzflms).isSelected = !findViewById<ImageView>(R.id.jmvteph_kzflms).isSelected
            }
        }

        // Assigning flashMode redraws the icon through its observer; the new mode is then pushed
        // to the bound capture, and later startCamera builds read it too.
        findViewById<ImageView>(R.id.rpida_hdxwx_vfwesjk).setOnClickListener {
            loadInter(this){
                flashMode = if (flashMode == ImageCapture.FLASH_MODE_OFF) {
                    ImageCapture.FLASH_MODE_ON
                } else {
                    ImageCapture.FLASH_MODE_OFF
                }
                imageCapture?.flashMode = flashMode
            }
        }

        // Request 700; onActivityResult acts only when this returns result code 701.
        ClickUtils.doubleClick(findViewById<TextView>(R.id.jnibcq_tpyr),object :ClickUtils.OnEvent{
            override fun onEventClick() {
                checkPermisssion(this@CameraActivity,permissionsExternal,0){
                    loadInter(this@CameraActivity){
                        startActivityForResult(Intent(this@CameraActivity, GalleryActivity::class.java)
                            .putExtra("isagin",isagin)
                            .putExtra("isSelectorqNumber",isSelectorqNumber)
                            .putExtra("contentType",contentType),700)
                    }
                }
            }
        })

        // Without permission the tap only requests it and starts the camera; no photo is taken
        // until the user taps again.
        ClickUtils.doubleClick(findViewById<ImageView>(R.id.kxjnxk_oattt_octhf),object :ClickUtils.OnEvent{
            override fun onEventClick() {
                if (ContextCompat.checkSelfPermission(this@CameraActivity, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                    takePhoto()
                } else { // Launch the permission request flow.
                    checkPermisssion(this@CameraActivity,permissionsCamera,1){
                        startCamera()
                    }
                }
            }
        })
    }

    override fun initVM(): ScanViewModel = getViewModel()

    override fun initZsData() {
    }
    override fun startObserve() {
        mViewModel.run {
        }
    }
    private fun takePhoto() {
        takePicture()

    }
    /**
     * lastTabPosition mirrors contentType; missing int extras default to 0, which also selects the
     * mode that forwards to MALSKWKEL.
     */
    private fun initCameta(){
        intent?.let {
            contentType = it.getIntExtra("contentType",0)
            isagin = it.getIntExtra("isagin",0)
            isSelectorqNumber = it.getIntExtra("isSelectorqNumber",0)
            cardType = it.getStringExtra("cardType")
            lastTabPosition=contentType
        }
        cameraExecutor = Executors.newSingleThreadExecutor()

        displayManager.registerDisplayListener(displayListener, null)
        flashMode = ImageCapture.FLASH_MODE_OFF
        // post defers reading the display until the view has been attached and laid out.
        findViewById<PreviewView>(R.id.xfmhzjf_ndjf).post{  displayId = findViewById<PreviewView>(R.id.xfmhzjf_ndjf).display.displayId }
        if (isagin!=0) numberTip = isSelectorqNumber
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            startCamera()
        }
    }

    /**
     * Setting this always redraws the flash icon, even when the value is unchanged. Only
     * ImageCapture.FLASH_MODE_ON gets the lit icon.
     */
    var flashMode: Int by Delegates.observable(
        initialValue = ImageCapture.FLASH_MODE_OFF,
        onChange = { _, _, newValue ->
            findViewById<ImageView>(R.id.rpida_hdxwx_vfwesjk).setImageResource(if(newValue==ImageCapture.FLASH_MODE_ON) R.mipmap.pzgbui_qftgwi_liby else R.mipmap.hqektt_vklu)
        }
    )

    /**
     * With isagin nonzero, it returns result 601 with the raw paths and finishes. Otherwise it
     * builds a record titled from contentType plus a timestamp formatted by DateUtils, using one
     * createTime for both, and opens MALSKWKEL with request 998.
     */
    private fun toPreview(qr:String?=null) {
        isResume = false
        if (isagin!=0){
            //如果是纯拍照模式
            setResult(601, Intent().putExtra("photos",MALSKWKEV(photos)))
            finish()
        }else{
            val createTime = System.currentTimeMillis()
            val  thisTitle = when(contentType){
                7 ->"营业执照核验"
                8 -> "地标识别"
                else ->""
            }
            val photoData = MALSKWKEV(photos,thisTitle,thisTitle+DateUtils.convertMsToDate1(createTime),cardType?:"",0,createTime)
            // aginOld assigns a new list instead of clearing the old one, so the list already
            // handed to photoData keeps its paths.
            aginOld()
            startActivityForResult(Intent(this@CameraActivity,MALSKWKEL::class.java)
                .putExtra("photos",photoData)
                .putExtra("contentType",contentType)
                .putExtra("cardType",cardType),998)
        }
    }

    /**
     * Resets the photo list and hides the bxcvcxg_ckgimp container; isShowBack is not read.
     */
    private fun aginOld(isShowBack: Boolean = false) {
        photos = mutableListOf()
        findViewById<FrameLayout>(R.id.bxcvcxg_ckgimp).visibility = View.INVISIBLE
    }

    private fun showCommonTipDialog(type:Int,tabPosition:Int=0) {
        finish()
    }

    /**
     * Request 799 asks for camera permission again, and 700 with result 701 handles a gallery
     * pick. Result codes 999, 1009 and 599 finish this screen whatever the request code, so a
     * return from MALSKWKEL or the gallery with those codes closes the camera as well.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        try {
            super.onActivityResult(requestCode, resultCode, data)
            if(requestCode == 799){
                checkPermisssion(this,permissionsCamera,2){
                    startCamera()
                }
            }
            if(requestCode == 700&&resultCode==701){
                data?.let {
                    it.getParcelableExtra<MALSKWKEV>("photos").let {
                        // This takes the same two paths as toPreview, but forwards the parcel
                        // received from the gallery unchanged.
                        if(isagin!=0){
                            //如果是纯拍照模式
                            setResult(601, Intent().putExtra("photos",it))
                            finish()
                        }else{
                            startActivityForResult(Intent(this@CameraActivity,MALSKWKEL::class.java)
                                .putExtra("photos",it)
                                .putExtra("contentType",contentType)
                                .putExtra("cardType",cardType),998)
                            aginOld()
                        }
                    }
                }
            }
            if (resultCode==999||resultCode==1009)  finish()
            if (resultCode==599) finish()
        }catch (ex:Exception){

        }
    }

    private fun takePicture() {
        // This is null until startCamera's listener has bound the use cases, for example when
        // permission was granted but the provider future has not yet completed; the tap then
        // takes nothing.
        val imageCapture = imageCapture ?: return

        // The photo is not mirrored, matching the back camera bound in startCamera.
        val metadata = ImageCapture.Metadata().apply {
            isReversedHorizontal = false
        }
        // The file is named after the current time in milliseconds.
        val file = SimpleFileUtilSup.getSaveFile(this, "${System.currentTimeMillis()}.png" )
        val outputOptions = ImageCapture.OutputFileOptions.Builder(file).setMetadata(metadata).build()

        // The callbacks run on cameraExecutor, not on the main thread.
        imageCapture.takePicture(outputOptions, cameraExecutor, object : ImageCapture.OnImageSavedCallback {
            override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                runOnUiThread {
                    // Posted to the UI thread because photos and the views touched by toPreview
                    // are used only there.
                    photos.add(file.absolutePath)

                    toPreview()
                }
            }

            // On failure nothing is added and toPreview is not called, so the user stays on the
            // camera.
            override fun onError(exception: ImageCaptureException) {
                Log.e("ComicCameraActivity", "Photo capture failed: ${exception.message}")
                exception.printStackTrace()
            }
        })
    }
    /**
     * getInstance completes asynchronously; the listener runs on the main executor, so the view
     * lookups and toasts inside it run on the UI thread. This can run more than once, from
     * initCameta, the permission callbacks and onResume, and each run replaces the use cases.
     */
    fun startCamera() {
        val cameraProviderFuture = ProcessCameraProvider.getInstance(this)
        cameraProviderFuture.addListener({
            try {
                cameraProvider = cameraProviderFuture.get()
            } catch (e: InterruptedException) {
                Toast.makeText(this,"启动相机失败",Toast.LENGTH_SHORT).show()
                return@addListener
            } catch (e: ExecutionException) {
                Toast.makeText(this,"启动相机失败",Toast.LENGTH_SHORT).show()
                return@addListener
            }

        // The use cases start with the view's display rotation, or ROTATION_0 when the view has no
        // display yet.
        val rotation = if (findViewById<PreviewView>(R.id.xfmhzjf_ndjf).display != null) {
            findViewById<PreviewView>(R.id.xfmhzjf_ndjf).display.rotation
        } else {
            Surface.ROTATION_0
        }

            val cameraProvider = cameraProvider
                ?: throw IllegalStateException("Camera initialization failed.")

            preview = Preview.Builder()
                .setTargetRotation(rotation)
                .setTargetResolution(Size(1080,1920))
                .build()

            // The current flashMode is read here, so a toggle made while unbound still applies
            // after binding.
            imageCapture = ImageCapture.Builder()
                .setCaptureMode(ImageCapture.CAPTURE_MODE_MAXIMIZE_QUALITY)
                .setFlashMode(flashMode)
                .setTargetRotation(rotation)
                .setTargetResolution(Size(1080,1920))
                .build()

            // The analyzer does nothing with a frame except close it.
            val imageAnalyzer = ImageAnalysis.Builder()
                .setTargetResolution(Size(1080,1920))
                .setTargetRotation(rotation)
                .build()
                .also { analyzer ->
                    analyzer.setAnalyzer(cameraExecutor) { image: ImageProxy ->
                        image.imageInfo.rotationDegrees
                        // A frame that is not closed holds its buffer and stalls the stream.
                        image.close()
                    }
                }

            // Must unbind the use-cases before rebinding them
            cameraProvider.unbindAll()

            try {
                // The use cases are bound to this activity's lifecycle; if binding throws, the
                // error is logged and the preview gets no surface.
                cameraProvider.bindToLifecycle(
                    this, CameraSelector.DEFAULT_BACK_CAMERA, preview, imageCapture, imageAnalyzer)
                preview?.setSurfaceProvider(findViewById<PreviewView>(R.id.xfmhzjf_ndjf).surfaceProvider)
            } catch (exc: Exception) {
                Log.e("ComicCameraActivity", "Failed to bind use cases", exc)
            }
        }, ContextCompat.getMainExecutor(this))
    }

    /**
     * Maps the device angle to a capture rotation in the opposite direction: for example, 100
     * falls in 45 until 135 and gives ROTATION_270, while 20 or 330 give ROTATION_0. It is enabled
     * in onStart and disabled only in onDestroy.
     */
    private val orientationEventListener by lazy {
        object : OrientationEventListener(this) {
            override fun onOrientationChanged(orientation: Int) {
                // ORIENTATION_UNKNOWN is reported when the device lies flat. The last rotation is
                // kept in that case.
                if (orientation == ORIENTATION_UNKNOWN) return

                val rotation = when (orientation) {
                    in 45 until 135 -> Surface.ROTATION_270
                    in 135 until 225 -> Surface.ROTATION_180
                    in 225 until 315 -> Surface.ROTATION_90
                    else -> Surface.ROTATION_0
                }

                imageCapture?.targetRotation = rotation
            }
        }
    }

    override fun onStart() {
        super.onStart()
        orientationEventListener.enable()
    }

    /**
     * The camera is rebound only after a pause that unbound it, and only while permission is still
     * granted.
     */
    override fun onResume() {
        super.onResume()
        isResume = true
        if(isPauese){
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                startCamera()
            }
            isPauese = false
        }
    }

    override fun onStop() {
        super.onStop()
        isResume = false
    }
    override fun onBackPressed() {
        showCommonTipDialog(4)
    }
    /**
     * Unbinding releases the camera whenever the screen pauses, for example while GalleryActivity
     * or MALSKWKEL is open. Both PlateMmkvUtils flags are set on every pause.
     */
    override fun onPause() {
        super.onPause()
         cameraProvider?.let {
             isPauese = true
            it.unbindAll()
         }
        PlateMmkvUtils.set("isFirst",true)
        PlateMmkvUtils.set("isFirst2",true)
    }

    /**
     * Shuts down the capture executor and removes both listeners registered in initCameta and
     * onStart.
     */
    override fun onDestroy() {
        super.onDestroy()
        cameraExecutor.shutdown()
        displayManager.unregisterDisplayListener(displayListener)
        orientationEventListener.disable()
    }

    override fun setZsLayoutId(): Int = R.layout.plfsno_rqbyn

}
