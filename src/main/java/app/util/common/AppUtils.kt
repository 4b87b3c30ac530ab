/*
 * Shared helpers for permission checks, login gating, view and context shortcuts, and phone number
 * handling. Permission checks use the application context from App and treat devices before
 * Marshmallow as granted. runIfLoggedIn reads the is_login flag from KvStore and either runs the
 * block or opens LoginActivity.
 */
package app.util.common

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.os.Build
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import app.ext.startActivity
import app.storage.common.KvStore
import com.app.base.App
import com.weather.main.ui.login.LoginActivity

// 需要存储权限
@JvmField
val storagePermissions = arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)

// 需要相机权限
@JvmField
val cameraPermissions = arrayOf(Manifest.permission.CAMERA)

// 获取存储权限
fun getStoragePermissions(): Array<String> {
    return storagePermissions
}

// 获取相机权限
fun getCameraPermissions(): Array<String> {
    return cameraPermissions
}

// 检查权限是否授予
fun isPermissionGranted(permission: String): Boolean {
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return true
    // 在 Android 版本低于 Marshmallow 的情况下，权限默认已授予

    return ContextCompat.checkSelfPermission(
        App.getContext(), permission
    ) == PackageManager.PERMISSION_GRANTED
}

// 检查多个权限是否授予
fun allPermissionsGranted(vararg permissions: String?): Boolean {
    // Stops at the first permission that is not granted, and returns true when no permissions are
    // passed.
    return permissions.all { isPermissionGranted(it!!) }
}

fun openLogin(context: FragmentActivity) {
    context.startActivity<LoginActivity>()
}

@Suppress("UNCHECKED_CAST")
fun <T : View> T.click(block: (T) -> Unit) {
    setOnClickListener {
        block(it as T)
    }
}

fun isLoggedIn() = KvStore.getBoolean("is_login")

/**
 * When logged in, this runs the block if there is one and returns true. Otherwise it opens
 * LoginActivity and returns false without running the block.
 */
fun FragmentActivity.runIfLoggedIn(block: (() -> Unit)?): Boolean {
    return if (isLoggedIn()) {
        block?.invoke()
        true
    } else {
        openLogin(this)
        false
    }
}

/**
 * Runs the block whenever it is not null, with no other condition checked.
 */
fun Activity.runIfRunnable(block: (() -> Unit)?) {
    block?.invoke()
}

fun Activity.runSafely(block: (() -> Unit)?) {
    block?.invoke()
}

fun Activity.runIfPresent(block: (() -> Unit)?) {
    block?.invoke()
}

fun Activity.prepareView(viewGroup: ViewGroup, sta: Int = 0) {
}

fun View.getColor(@ColorRes color: Int) = context.getColorCompat(color)

fun Context.getColorCompat(@ColorRes color: Int) = ContextCompat.getColor(this, color)

fun View.hideKeyboard() {
    val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // Hides the soft keyboard for the window this view is attached to, passing no flags.
    imm.hideSoftInputFromWindow(windowToken, 0)
}

fun TypedValue.obtainStyleAttr(@AttrRes attr: Int, theme: Resources.Theme): Int {
    // Resolves references, so resourceId holds the final resource the attribute points to.
    theme.resolveAttribute(attr, this, true)
    return resourceId
}

fun maskPhone(phoneNumber: String): String {
    return try {
        // For 13812345678, the digits 1234 become ****, giving 138****5678. Input shorter than
        // seven characters throws, and the function then returns an empty string.
        val middleFour = phoneNumber.substring(3, 7)
        val str = middleFour.replace(middleFour, "****")
        phoneNumber.substring(0, 3) + str + phoneNumber.substring(7)
    } catch (ex: Exception) {
        ""
    }
}


fun isValidPhone(mobiles: String?): Boolean {
    return try {
        // Matches exactly 11 digits, where the first digit is 1 and the second is from 3 to 9. A
        // null input throws inside matcher and yields false.
        val regular =
            "^1[3-9]\\d{9}\$"
        val matcher = java.util.regex.Pattern.compile(regular).matcher(mobiles)
        matcher.matches()
    } catch (ex: Exception) {
        false
    }
}

fun getAppVersion(): String =
    App.getContext().packageManager.getPackageInfo(App.getContext().packageName, 0).versionName
