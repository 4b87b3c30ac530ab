/*
 * Reaches the main screen the way a launch does: the agreement flag is preset, the splash is built
 * from the launcher intent, and the looper runs for three seconds. The tab test clicks every tab
 * in turn and checks that only the clicked one has the selected colour and icon and that exactly
 * one fragment is visible. It then re-taps the current tab and checks that fragments are reused.
 * Other tests check that the fifth tab's button opens the diary and that two back presses exit.
 */
package com.lorlavel.fgvvg.dfvbbm

import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.storage.common.KvStore
import com.app.base.App
import com.app.client.ui.splash.SplashActivity
import com.app.main.ui.diary.DiaryActivity
import com.lf.weather.annualring.R
import com.lorlavel.fgvvg.dfvbbm.cwefggy.TabFiveFragment
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import testutil.AppTest

class MainTabsTest : AppTest() {
    private val app get() = App.getInstance()

    private fun openMain(): MainActivity {
        // The flag is stored before the splash starts, so the splash goes on to the main screen
        // within the idle below.
        KvStore.put("agreement_status", true)
        val splash = Robolectric.buildActivity(
            SplashActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)
        ).setup().get()
        // Three seconds of looper time let the splash's delayed hand-off run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        return next(splash)
    }

    @Test
    fun eachTabShowsItsFragmentAndMarksItself() {
        val main = openMain()
        val tabs = listOf(R.id.ll_one, R.id.ll_two, R.id.ll_three, R.id.ll_four, R.id.ll_five)
        val texts = listOf(R.id.tv_one, R.id.tv_two, R.id.tv_three, R.id.tv_four, R.id.tv_five)
        val icons = listOf(R.id.iv_one, R.id.iv_two, R.id.iv_three, R.id.iv_four, R.id.iv_five)
        // unselected / selected mipmaps of R$mipmap: air, cloud, sunsay, camera, diary
        val normal = listOf(0x7f0c00f2, 0x7f0c00f6, 0x7f0c00fa, 0x7f0c00f4, 0x7f0c00f8)
        // The order visits all five tabs and ends on index 2, which is ll_three.
        for (i in listOf(1, 0, 3, 4, 2)) {
            main.findViewById<View>(tabs[i]).performClick()
            idle()
            for (j in tabs.indices) {
                val on = i == j
                assertEquals(main.getColor(if (on) 0x7f050033 else 0x7f050045), main.findViewById<TextView>(texts[j]).currentTextColor)
                val icon = shadowOf(main.findViewById<ImageView>(icons[j]).drawable).createdFromResId
                // A tab's selected icon resource id is expected to be one more than its unselected
                // id in normal.
                assertEquals(if (on) normal[j] + 1 else normal[j], icon)
            }
            // Exactly one fragment may be visible after each switch.
            assertEquals(1, main.supportFragmentManager.fragments.count { it.isVisible })
        }
        val shown = main.supportFragmentManager.fragments.single { it.isVisible }
        // ll_three is already selected after the loop, so this tap must keep the same fragment
        // instance on screen.
        main.findViewById<View>(R.id.ll_three).performClick()
        idle()
        assertTrue(shown === main.supportFragmentManager.fragments.single { it.isVisible })
        // After all five tabs have been visited, the container holds five fragments, so tab
        // fragments are kept rather than replaced on each switch.
        assertEquals(5, main.supportFragmentManager.fragments.count { it.id == R.id.fl_fragment })
    }

    @Test
    fun diaryTabOpensDiary() {
        val main = openMain()
        main.findViewById<View>(R.id.ll_five).performClick()
        idle()
        // single also fails if the fifth tab's fragment was added more than once.
        val five = main.supportFragmentManager.fragments.single { it is TabFiveFragment }
        five.requireView().findViewById<View>(R.id.btn_diary).performClick()
        assertEquals(DiaryActivity::class.java.name, shadowOf(app).nextStartedActivity.component!!.className)
    }

    @Test
    fun backTwiceWithinTwoSecondsExits() {
        val main = openMain()
        // No clock time passes between the two presses, which keeps them within the two-second
        // window; the first press only toasts.
        main.onBackPressed()
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast())
        assertFalse(main.isFinishing)
        main.onBackPressed()
        assertTrue(main.isFinishing)
    }
}
