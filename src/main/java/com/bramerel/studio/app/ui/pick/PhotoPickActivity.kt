/*
 * Shows the device's saved images in a four-column grid behind one leading camera entry, lets the
 * user pick one photo, and then opens the next editing screen chosen by the "type" extra.
 * loadGalleryImages fills allPicUrl, the adapter's data, from MediaStore. Taps on the grid update
 * lastPs and pickPic, and openNextActivity reads the first path from pickPic. The camera entry
 * goes through a permission check to startCamera. The camera's result is registered with the media
 * store, preselected at position 1, and the grid is reloaded a second later.
 */
package com.bramerel.studio.app.ui.pick

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.provider.MediaStore
import android.provider.Settings
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.client.mobile.module.ui.home.PhotoCompressActivity
import com.bramerel.studio.app.ui.edit.PhotoBeautyActivity
import com.bramerel.studio.app.ui.edit.PhotoCutActivity
import com.client.mobile.module.ui.home.PhotoFilterActivity
import com.client.mobile.module.ui.home.PhotoSizeActivity
import com.client.mobile.module.ui.home.PhotoPreviewActivity
import com.bramerel.studio.app.base.BaseActivity
import com.welbeno.app.main.ui.camera.ComicCameraActivity as PhotoCameraActivity
import com.lf.weather.annualring.R

import java.io.File

import org.greenrobot.eventbus.EventBus

import com.chad.library.adapter.base.listener.GridSpanSizeLookup
import lib.permission.common.PermissionRequester
import lib.request.common.base.PermissionExplainDialog
import app.util.common.allPermissionsGranted
import app.util.common.getCameraPermissions
import app.util.common.prepareView
import app.util.common.runSafely
import lib.ui.common.base.widget.dialog.AgeDialog
import lib.ui.common.base.widget.dialog.PermissionSettingsDialog
import lib.ui.common.base.widget.item.PhotoItem
import com.torravex.common.utils.ClickDebounce
import toolkit.core.util.util.StatusBarHelper
import app.storage.common.KvStore
import toolkit.util.toast.ToastUtils

class PhotoPickActivity : BaseActivity(){
    /**
     * Built on the first "next" tap when type is 4 and reused after that; its age listener is set
     * again on each tap.
     */
    private var ageDialog: AgeDialog? = null
    /**
     * Only this request code is handled in onActivityResult; the settings screen opened with
     * 0x03e8 gets no handling on return, so the user has to tap the camera entry again.
     */
    private val REQUEST_CODE_TAKE_PHOTO = 0x01
    var adapterPick: PhotoAdapter? = null
    /**
     * Backing list shared with the adapter; loadGalleryImages clears and refills it in place, so
     * the adapter keeps the same list instance.
     */
    private val allPicUrl: MutableList<PhotoItem> = ArrayList()
    /**
     * Holds at most one key, the adapter position of the current selection, and is used only to
     * test whether a tapped cell is already selected.
     */
    val lastPs: MutableMap<Int, Boolean> = LinkedHashMap()
    /**
     * Selected file paths, at most one; selectedPathsList returns this same list, so changes made
     * through it land here.
     */
    private val pickPic: MutableList<String> = ArrayList()
    // type 为 7 时拍照选中的图片
    val firstPickPic: MutableList<String> = ArrayList()
    /**
     * Picks the next screen in openNextActivity and how a camera result is stored; it defaults to
     * 1 when the extra is missing.
     */
    var type = 1
    /**
     * When true, the string event "111" is posted on the default EventBus on a camera tap and
     * after leaving for most next screens.
     */
    var isCameraToGallery = false
    override fun getLayoutId(): Int {
        return R.layout.activity_pick
    }
    /**
     * Only views that were found get cached, so a missing id is looked up again on each call.
     */
    private val viewCache = mutableMapOf<Int, View>()
    private fun getCachedView(resId: Int): View? {
        return viewCache[resId] ?: findViewById<View>(resId)?.also { viewCache[resId] = it }
    }
    override fun initViews() {
        (getCachedView(R.id.iv_close) as ImageView).setOnClickListener {
            finish()
        }
        // The sure button is debounced, and runSafely wraps the routing so openNextActivity runs
        // inside it.
        ClickDebounce.bindClick((getCachedView(R.id.tv_sure) as TextView)) {
            runSafely {openNextActivity()}

        }
    }

    @SuppressLint("CheckResult")
    private fun checkPermissionAndPick() {
        // The flag is set only when the explain dialog is confirmed. Until then each tap without
        // permission shows that dialog again. After it is set, a missing permission goes straight
        // to the settings dialog.
        val isHomeFragmentReqPer2: Boolean = KvStore.getBoolean("isHomeFragmentReqPer2")
        if (!isHomeFragmentReqPer2){
            if (allPermissionsGranted(*getCameraPermissions())) {
                startCamera()
            } else {
                val dialog = PermissionExplainDialog(this, 1)
                dialog.setOnPermissionListener(object :
                    PermissionExplainDialog.OnPermissionListener {
                    override fun onConfirm() {
                        KvStore.put("isHomeFragmentReqPer2", true)
                        // Asks for the permissions only after the user confirms; a denial at this
                        // point falls through to the app settings dialog.
                        PermissionRequester(this@PhotoPickActivity)
                            .request(*getCameraPermissions())
                            .onResult { result ->
                                if (result.granted) startCamera() else showPermissionSettingsDialog()
                            }
                    }
                })

                dialog.show()
            }
        }else{

            if ( allPermissionsGranted(
                    *getCameraPermissions()
                )){
                startCamera()
            }else{
                showPermissionSettingsDialog()
            }
        }

    }

    private fun showPermissionSettingsDialog() {
        settingsDialog = PermissionSettingsDialog(this, 1)
        // The action opens this app's system detail page, where permissions can be granted by
        // hand.
        settingsDialog!!.setOnActionListener(object : PermissionSettingsDialog.OnActionListener {
            override fun onAction() {
                val intent = Intent()
                intent.action = Settings.ACTION_APPLICATION_DETAILS_SETTINGS
                val uri = Uri.fromParts("package", this@PhotoPickActivity.packageName, null)
                intent.data = uri
                (this@PhotoPickActivity).startActivityForResult(intent, 0x03e8) // 自定义的请求码
            }
        })
        settingsDialog!!.show()
    }
    override fun initData(savedInstanceState: Bundle?) {

        StatusBarHelper.fitTopView(this, getCachedView(R.id.rl) as LinearLayout)
        StatusBarHelper.init(this)

        // prepareView gets the container first; the extras are read after the status bar is
        // fitted.
        prepareView(getCachedView(R.id.fl_container) as FrameLayout)

        type = intent.getIntExtra("type", 1)
        val again = intent.getStringExtra("again")

        isCameraToGallery = intent.getBooleanExtra("isCameraToGallery", false)
        val recycler = getCachedView(R.id.rv) as RecyclerView
        // Four spans per row; the lookup below lets an item of type 2 take three of them.
        val gridLayoutManager = GridLayoutManager(this, 4)
        gridLayoutManager.orientation = RecyclerView.VERTICAL
        recycler.layoutManager = gridLayoutManager
        // Without an item animator, selection changes repaint at once instead of cross-fading.
        recycler.setItemAnimator(null);
        adapterPick = PhotoAdapter(this, allPicUrl, type)
        recycler.adapter = adapterPick
        // Called on each start; the returned list is not used here.
        loadGalleryImages(this)

        adapterPick!!.setGridSpanSizeLookup(object : GridSpanSizeLookup{
            override fun getSpanSize(
                gridLayoutManager: GridLayoutManager,
                itemType: Int,
                position: Int
            ): Int {
                // With 4 spans, a type-1 cell takes 1 span, so four photos fit in a row; a type-2
                // cell takes 3 spans and leaves room for one type-1 cell beside it.
                return when (itemType) {
                    1 -> 1
                    2 -> 3
                    else -> 1 // 默认值
                }
            }
        })

        adapterPick!!.setOnItemChildClickListener { adapter, view, pos ->
            val item = adapter.data[pos] as PhotoItem
            when (view.id) {

                R.id.iv_take_photo -> {
                    if(isCameraToGallery){
                        EventBus.getDefault().post("111")
                    }
                    checkPermissionAndPick()

                }

                R.id.iv -> {

                    // Tapping the selected cell deselects it; only that cell needs a repaint,
                    // because nothing else was marked.
                    if (lastPs.containsKey(pos)) {
                        lastPs.clear()
                        adapterPick!!.clearSelection()
                        pickPic.clear()
                        adapter.notifyItemChanged(pos)
                    } else {
                        // Selection is single: the old mark is cleared before the new one is set.
                        // The old position is no longer known after the clear, so the whole grid
                        // is refreshed.
                        lastPs.clear()
                        adapterPick!!.clearSelection()
                        pickPic.clear()
                        lastPs[pos] = true
                        pickPic.add(item.url)
                        adapterPick!!.setSelected(pos, true)
                        adapter.notifyDataSetChanged()
                    }

                }
            }
        }


    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The camera activity is expected to return the saved file path as the "imageUri" string
        // extra.
        if (requestCode == REQUEST_CODE_TAKE_PHOTO && resultCode == Activity.RESULT_OK && data != null) {
            val imageUri = data.getStringExtra("imageUri")
            if (imageUri != null) {
                // The media store insert is skipped only for OPPO and Xiaomi devices on Android 10
                // (Q) and up; everywhere else it runs, and any failure is swallowed.
                if ((Build.MANUFACTURER.uppercase() != "OPPO" || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)) {
                    if ((Build.MANUFACTURER.uppercase() != "XIAOMI" || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)) {
                        try {
                            val values = ContentValues()
                            // 写入全路径
                            values.put(MediaStore.Images.Media.DATA, imageUri)
                            values.put(MediaStore.Images.Media.MIME_TYPE, "image/png")
                            contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
                        } catch (e: Exception) {

                        }
                    }
                }
                sendBroadcast(
                    Intent(
                        Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                        Uri.parse("file://$imageUri")
                    )
                )
                // The grid reload is delayed by 1000 ms to give the scan time to finish; the
                // Handler is tied to the current thread's looper.
                Handler().postDelayed({
                    loadGalleryImages(this)
                }, 1000)
                // Any earlier selection, including one from the other list, is cleared before the
                // camera photo is marked.
                adapterPick!!.clearSelection()
                lastPs.clear()
                firstPickPic.clear()
                selectedPathsList().clear()
                // Position 1 is the first photo after the leading entry. The newest image is
                // listed first, so it is expected there after the reload. The stored path is
                // imageUri itself, not the item at that position.
                lastPs[1] = true

                // When type is 7, the photo goes into firstPickPic instead of pickPic, so
                // openNextActivity still sees an empty selection and shows the "none selected"
                // toast.
                if (type==7){
                    firstPickPic.add(imageUri)
                    adapterPick!!.setSelectedSingle(1, true)
                    (getCachedView(R.id.tv_sure) as TextView).text="下一步1/2"

                }else{
                    selectedPathsList().add(imageUri)
                    adapterPick!!.setSelected(1, true)
                    (getCachedView(R.id.tv_sure) as TextView).text="下一步"
                }

                adapterPick?.notifyItemChanged(1)

            }
        }
    }
    private fun openNextActivity() {
        // Every branch uses only the first path; with an empty selection only a toast is shown.
        if (selectedPathsList().size > 0) {
            // Types with no branch here, such as 7, leave the screen open and do nothing.
            when (type) {
                1 -> {
                    val intent = Intent(this, PhotoPreviewActivity::class.java)
                    intent.putExtra("type", type)
                    intent.putExtra("imageUri", selectedPathsList()[0])
                    startActivity(intent)
                    finish()
                    if(isCameraToGallery){
                        EventBus.getDefault().post("111")
                    }


                }
                4 -> {
                    // Type 4 finishes only after an age is chosen, and unlike the other branches
                    // it posts no EventBus event.
                    if (ageDialog == null) {
                        ageDialog = AgeDialog(this)
                    }
                    ageDialog!!.setOnAgeSelectedListener(object : AgeDialog.OnAgeSelectedListener {
                        override fun onAgeSelected(age: Int) {
                            val intent = Intent(this@PhotoPickActivity, PhotoSizeActivity::class.java)
                            intent.putExtra("type", type)
                            intent.putExtra("imageUri", selectedPathsList()[0])
                            intent.putExtra("target_age",age)
                            startActivity(intent)
                            finish()
                        }
                    })
                    ageDialog!!.show()
                }

                // Both this group and types 2 and 3 go to PhotoSizeActivity with the same extras.
                6,11,12 -> {
                    val intent = Intent(this@PhotoPickActivity, PhotoSizeActivity::class.java)
                    intent.putExtra("type", type)
                    intent.putExtra("imageUri", selectedPathsList()[0])
                    startActivity(intent)
                    finish()
                    if(isCameraToGallery){
                        EventBus.getDefault().post("111")
                    }
                }

                2,3 -> {
                    val intent = Intent(this@PhotoPickActivity, PhotoSizeActivity::class.java)
                    intent.putExtra("type", type)
                    intent.putExtra("imageUri", selectedPathsList()[0])
                    startActivity(intent)
                    finish()
                    if(isCameraToGallery){
                        EventBus.getDefault().post("111")
                    }
                }
                5,9 -> {
                    val intent = Intent(this, PhotoBeautyActivity::class.java)
                    intent.putExtra("type", type)
                    intent.putExtra("imageUri", selectedPathsList()[0])
                    startActivity(intent)
                    finish()
                    if(isCameraToGallery){
                        EventBus.getDefault().post("111")
                    }
                }

                8->{
                    val intent = Intent(this, PhotoCutActivity::class.java)
                    intent.putExtra("type", type)
                    intent.putExtra("imageUri", selectedPathsList()[0])
                    startActivity(intent)
                    finish()
                    if(isCameraToGallery){
                        EventBus.getDefault().post("111")
                    }

                }
                10->{

                    val intent = Intent(this, PhotoFilterActivity::class.java)
                    intent.putExtra("type", type)
                    intent.putExtra("imageUri", selectedPathsList()[0])
                    startActivity(intent)
                    finish()
                    if(isCameraToGallery){
                        EventBus.getDefault().post("111")
                    }

                }
                13->{
                    val intent = Intent(this, PhotoCompressActivity::class.java)
                    intent.putExtra("type", type)
                    intent.putExtra("imageUri", selectedPathsList()[0])
                    startActivity(intent)
                    finish()
                    if(isCameraToGallery){
                        EventBus.getDefault().post("111")
                    }
                }

            }
        } else {
            ToastUtils.show("未选择照片")
        }

    }

    private var settingsDialog: PermissionSettingsDialog? = null


    /**
     * Returns the live list, not a copy; onActivityResult clears it and adds to it through this
     * call.
     */
    fun selectedPathsList(): MutableList<String> {
        return pickPic
    }

    /**
     * The result comes back to onActivityResult under REQUEST_CODE_TAKE_PHOTO.
     */
    fun startCamera() {
        val intent = Intent(this, PhotoCameraActivity::class.java)
        intent.putExtra("isTake", true)
        startActivityForResult(intent, REQUEST_CODE_TAKE_PHOTO)
    }


    fun loadGalleryImages(context: Context): List<String>? {
        // The list is rebuilt from scratch, with one PhotoItem(4) at index 0, so gallery photos
        // start at position 1.
        allPicUrl.clear()
        allPicUrl.add(PhotoItem(4))

        val imageList = mutableListOf<String>() // 用于存储图片URL
        val uri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val projection = null
        val cursor: Cursor? =
            context.contentResolver.query(uri, projection, null, null, MediaStore.Images.Media._ID)
        if (cursor != null) {
            if (cursor.count > 0) {
                while (cursor.moveToNext()) {
                    val dataColumnIndex =
                        cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA)
                    val url = cursor.getString(dataColumnIndex)
                    // The text after the last dot is the extension, for example "/DCIM/a.JPG"
                    // gives "JPG", which becomes "jpg" and is kept. A path with no dot gives the
                    // whole path.
                    val prefix = url.substring(url.lastIndexOf(".") + 1, url.length);
                    if (prefix.lowercase()=="jpg" || prefix.lowercase()=="png" || prefix.lowercase()=="jpeg" || prefix.lowercase()=="bmp") {
                        // Rows whose file is no longer on disk are dropped.
                        if(File(url).exists()){
                            imageList.add(url) // 将图片URL添加到列表中
                        }

                    }
                }
                cursor.close()
                // Reversing gives the highest _ID first, so the newest images head the grid after
                // the leading entry.
                for (s in imageList.reversed()) {
                    val item = PhotoItem(s, 1)
                    allPicUrl.add(item)
                }
                adapterPick?.notifyDataSetChanged()
                // The returned list keeps ascending _ID order, unlike the grid.
                return imageList

            }

        }
        // A null or empty cursor ends here: allPicUrl keeps only the leading entry, and the
        // adapter is not notified.
        cursor?.close()
        return null

    }



}
