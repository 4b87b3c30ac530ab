/*
 * Drives the photo picker against a fake media store: the picker lists stored image paths after a
 * leading camera cell, lets one photo be marked, and its confirm button opens a screen chosen by
 * the "type" extra. The camera cell goes through a permission explanation, then either a settings
 * dialog or the camera activity, whose result comes back as a new marked photo. FakeMediaStore is
 * registered before each test, so photo() inserts and the activity's queries share its rows. Its
 * cursors list lets the last test check that every query cursor was closed.
 */
package com.bramerel.studio.app.ui.pick

import android.Manifest
import android.app.Activity
import android.content.ContentProvider
import android.content.ContentUris
import android.content.ContentValues
import android.content.Intent
import android.content.pm.PackageManager
import android.database.Cursor
import android.database.MatrixCursor
import android.graphics.BitmapFactory
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.provider.Settings
import android.view.View
import android.widget.ImageView
import android.widget.NumberPicker
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.bramerel.studio.app.ui.edit.PhotoBeautyActivity
import com.bramerel.studio.app.ui.edit.PhotoCutActivity
import com.client.mobile.module.ui.home.PhotoCompressActivity
import com.client.mobile.module.ui.home.PhotoFilterActivity
import com.client.mobile.module.ui.home.PhotoPreviewActivity
import com.client.mobile.module.ui.home.PhotoSizeActivity
import com.lf.weather.annualring.R
import com.welbeno.app.main.ui.camera.ComicCameraActivity
import lib.request.common.base.PermissionExplainDialog
import lib.ui.common.base.widget.dialog.AgeDialog
import lib.ui.common.base.widget.dialog.PermissionSettingsDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration

// The device's media store: one row per file path.
class FakeMediaStore : ContentProvider() {
    /**
     * Holds paths in insertion order with no duplicates; a path's position plus one serves as its
     * row id.
     */
    private val paths = ArrayList<String>()
    /**
     * Keeps each cursor ever returned, so a test can check isClosed after the activity is done
     * with it.
     */
    val cursors = ArrayList<Cursor>()
    override fun onCreate() = true
    /**
     * Ignores the projection, selection, arguments and sort order. It always answers with a single
     * DATA column holding every stored path, whatever URI is queried.
     */
    override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?): Cursor =
        MatrixCursor(arrayOf(MediaStore.Images.Media.DATA)).apply { paths.forEach { addRow(arrayOf(it)) } }.also { cursors.add(it) }
    override fun insert(uri: Uri, values: ContentValues?): Uri {
        // Needs values that carry a DATA entry; null values throw here.
        val path = values!!.getAsString(MediaStore.Images.Media.DATA)
        if (path !in paths) paths.add(path)
        // The id is the 1-based list position, so inserting the same path twice returns the same
        // URI, for example .../1 for the first path.
        return ContentUris.withAppendedId(uri, paths.indexOf(path) + 1L)
    }
    override fun getType(uri: Uri): String? = null
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
}

class PhotoPickActivityTest : testutil.AppTest() {
    private val app get() = RuntimeEnvironment.getApplication()

    private lateinit var store: FakeMediaStore

    @Before
    fun media() {
        // "media" is the MediaStore authority, so the resolver's MediaStore calls in both the test
        // and the app reach this provider.
        store = Robolectric.setupContentProvider(FakeMediaStore::class.java, "media")
    }

    /**
     * Writes a real 8x8 PNG into the app's external files directory and records its path in the
     * store, so the picker has a file it can decode.
     */
    private fun photo(name: String): String {
        val file = File(app.getExternalFilesDir(null), name)
        javax.imageio.ImageIO.write(java.awt.image.BufferedImage(8, 8, 1), "png", file)
        app.contentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
            ContentValues().apply { put(MediaStore.Images.Media.DATA, file.path) })
        return file.path
    }

    /**
     * setup() runs the activity through create, start, resume and visible, with the picker type in
     * the "type" extra.
     */
    private fun open(type: Int): PhotoPickActivity = Robolectric.buildActivity(PhotoPickActivity::class.java,
        Intent(app, PhotoPickActivity::class.java).putExtra("type", type)).setup().get()

    /**
     * Idles the main looper for 100 ms so that posted adapter updates and layout passes run.
     */
    private fun frame() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    /**
     * A frame runs first so the RecyclerView has bound holders. The !! fails if no holder is
     * attached at that position.
     */
    private fun PhotoPickActivity.cell(pos: Int): View {
        frame()
        return findViewById<RecyclerView>(R.id.rv).findViewHolderForAdapterPosition(pos)!!.itemView
    }

    private fun PhotoPickActivity.tap(pos: Int, id: Int = R.id.iv) = cell(pos).findViewById<View>(id).performClick()
    /**
     * A cell counts as marked when its selection overlay is visible.
     */
    private fun PhotoPickActivity.marked(pos: Int) = cell(pos).findViewById<View>(R.id.iv_selected).visibility == View.VISIBLE
    private fun PhotoPickActivity.urls() = adapterPick!!.data.map { it.url }
    private fun PhotoPickActivity.sure() = findViewById<TextView>(R.id.tv_sure).performClick()
    /**
     * Clicks a view inside whichever dialog was shown last.
     */
    private fun clickDialog(id: Int) = ShadowDialog.getLatestDialog().findViewById<View>(id).performClick()

    @Test
    fun mediaStorePhotoShowsAfterCameraCellAndNextOpensItsScreen() {
        val path = photo("a.jpg")
        // notes.txt is written as a file only and never inserted into the store.
        File(app.getExternalFilesDir(null), "notes.txt").writeText("x")
        // gone.png is recorded in the store but its file is deleted, and the list below leaves it
        // out.
        photo("gone.png").let { File(it).delete() }
        val a = open(1)
        // The empty url is the camera cell at position 0, so stored photos start at position 1.
        assertEquals(listOf("", path), a.urls())
        assertEquals(4, a.adapterPick!!.data[0].itemType)
        a.tap(1)
        assertTrue(a.marked(1))
        a.sure()
        val p = next<PhotoPreviewActivity>(a)
        assertEquals(path, p.intent.getStringExtra("imageUri"))
        assertEquals("照片预览", p.findViewById<TextView>(R.id.tv_title).text)
        // The preview loads its image asynchronously, so the test waits until a drawable is set.
        idle { p.findViewById<ImageView>(R.id.iv_photo).drawable != null }
    }

    @Test
    fun nothingPickedToasts() {
        photo("a.jpg")
        val a = open(1)
        a.sure()
        assertEquals("未选择照片", ShadowToast.getTextOfLatestToast())
        // The toast is the only outcome; no activity is started.
        assertNull(shadowOf(a).nextStartedActivity)
    }

    @Test
    fun selectionIsSingleAndASecondTapClearsIt() {
        photo("a.jpg"); photo("b.jpg")
        val a = open(1)
        // Tapping a second photo moves the single mark to it. Tapping the marked photo again
        // clears it, and confirm then shows the nothing-picked toast.
        a.tap(1); a.tap(2)
        assertTrue(!a.marked(1) && a.marked(2))
        a.tap(2)
        assertTrue(!a.marked(1) && !a.marked(2))
        a.sure()
        assertEquals("未选择照片", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun eachTypeOpensItsScreen() {
        val path = photo("a.jpg")
        // Several types share a screen. mapOf keeps insertion order, so type 4 with its age dialog
        // is checked last.
        val screens = mapOf(1 to PhotoPreviewActivity::class, 2 to PhotoSizeActivity::class, 3 to PhotoSizeActivity::class,
            6 to PhotoSizeActivity::class, 11 to PhotoSizeActivity::class, 12 to PhotoSizeActivity::class,
            5 to PhotoBeautyActivity::class, 9 to PhotoBeautyActivity::class, 8 to PhotoCutActivity::class,
            10 to PhotoFilterActivity::class, 13 to PhotoCompressActivity::class, 4 to PhotoSizeActivity::class)
        for ((type, screen) in screens) {
            val a = open(type)
            a.tap(1)
            a.sure()
            // Type 4 asks for an age before leaving: the picker is set to 60 and confirmed, and
            // that value must come through as target_age.
            if (type == 4) {
                val dialog = ShadowDialog.getLatestDialog() as AgeDialog
                dialog.findViewById<NumberPicker>(R.id.np_age)!!.value = 60
                clickDialog(R.id.tv_confirm)
            }
            val intent = shadowOf(a).nextStartedActivity
            // The message names the type, so a failing entry can be identified.
            assertEquals("type $type", screen.java.name, intent.component!!.className)
            assertEquals(path, intent.getStringExtra("imageUri"))
            assertEquals(type, intent.getIntExtra("type", 0))
            if (type == 4) assertEquals(60, intent.getIntExtra("target_age", 0))
        }
    }

    /**
     * Taps the camera cell and confirms the explanation dialog, which must request CAMERA alone.
     * Robolectric does not deliver permission results, so the answer is granted on the application
     * shadow (so later permission checks agree) and then passed to onRequestPermissionsResult by
     * hand.
     */
    private fun askCamera(a: PhotoPickActivity, grant: Boolean) {
        a.tap(0, R.id.iv_take_photo)
        assertTrue(ShadowDialog.getLatestDialog() is PermissionExplainDialog)
        clickDialog(R.id.tv_confirm)
        val request = shadowOf(a).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.CAMERA), request.requestedPermissions.toList())
        if (grant) shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        val answer = if (grant) PackageManager.PERMISSION_GRANTED else PackageManager.PERMISSION_DENIED
        a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(answer))
    }

    @Test
    fun deniedCameraLeadsToSettings() {
        val a = open(1)
        askCamera(a, grant = false)
        assertTrue(ShadowDialog.getLatestDialog() is PermissionSettingsDialog)
        clickDialog(R.id.tv_confirm)
        // Confirming the settings dialog opens the app details settings screen.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(a).nextStartedActivity.action)
        // Once explained, a refused permission goes straight to the settings dialog.
        val before = ShadowDialog.getLatestDialog()
        a.tap(0, R.id.iv_take_photo)
        // The second tap skips the explanation and shows a fresh settings dialog instance.
        assertTrue(ShadowDialog.getLatestDialog() is PermissionSettingsDialog && ShadowDialog.getLatestDialog() !== before)
    }

    // Native graphics, so that the camera's own image work runs on the captured file.
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun captureComesBackSelected() {
        photo("old.jpg")
        val a = open(1)
        askCamera(a, grant = true)
        // The camera is started for a result; Robolectric only records the intent, so the test
        // builds the camera activity from it.
        val request = shadowOf(a).nextStartedActivityForResult
        assertEquals(ComicCameraActivity::class.java.name, request.intent.component!!.className)
        val cam = Robolectric.buildActivity(ComicCameraActivity::class.java, request.intent).setup().get()
        idle()
        val light = cam.findViewById<ImageView>(R.id.iv_light)
        light.performClick()
        // Tapping the light switches its icon to the ic_open resource.
        assertEquals(R.mipmap.ic_open, shadowOf(light.drawable).createdFromResId)
        cam.findViewById<View>(R.id.iv_take_picture).performClick()
        // The capture finishes asynchronously; the camera finishing marks the end of the shot.
        idle { cam.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(cam).resultCode)
        val result = shadowOf(cam).resultIntent
        val path = result.getStringExtra("imageUri")!!
        // The front lens's shot comes back mirrored: the stand-in's black left half is now on the right.
        val shot = BitmapFactory.decodeFile(path)
        assertEquals(listOf(Color.WHITE, Color.BLACK), listOf(shot.getPixel(0, 0), shot.getPixel(shot.width - 1, 0)))
        // Hands the camera's result back to the picker, as if the camera had returned.
        shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK, result)
        assertEquals("下一步", a.findViewById<TextView>(R.id.tv_sure).text)
        // A full second of looper time lets the picker refresh its list before it is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The captured path sits right after the camera cell and is already marked, so confirm
        // passes it on without another tap.
        assertEquals(path, a.urls()[1])
        assertTrue(a.marked(1))
        a.sure()
        assertEquals(path, shadowOf(a).nextStartedActivity.getStringExtra("imageUri"))
    }

    @Test
    fun cameraClosesItsGalleryCursorsAndIgnoresAShutterBeforeItIsBound() {
        // The storage read permission is granted up front, so the cameras below reach the store
        // without a prompt.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE)
        // Not yet on screen, so the camera is not bound yet.
        val cam = Robolectric.buildActivity(ComicCameraActivity::class.java).create().start().resume().get()
        // A shutter tap before binding must be ignored rather than finishing the activity.
        cam.findViewById<View>(R.id.iv_take_picture).performClick()
        assertFalse(cam.isFinishing)
        photo("a.jpg")
        // A second camera is run through setup() after a photo is stored.
        Robolectric.buildActivity(ComicCameraActivity::class.java).setup()
        // The list equality needs exactly two recorded queries across both cameras, and both
        // cursors closed.
        assertEquals(listOf(true, true), store.cursors.map { it.isClosed })
    }
}
