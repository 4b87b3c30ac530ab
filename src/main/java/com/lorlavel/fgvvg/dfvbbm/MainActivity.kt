/*
 * Hosts five tab fragments in one container (fl_fragment) and switches between them by hiding and
 * showing them in fragment transactions instead of replacing them. The third tab's fragment is
 * created in setupViews and added by showDefaultTab. The other four are created and added the
 * first time their tab is clicked, and after that they are only shown or hidden. Each tab's
 * LinearLayout isSelected flag holds which tab is active: resetTabs clears all five, each show
 * method sets its own, and a click on the already selected tab does nothing. Leaving the screen
 * with the back key takes two presses no more than 2000 ms apart.
 */
package com.lorlavel.fgvvg.dfvbbm

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.view.KeyEvent
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import com.gyf.immersionbar.ImmersionBar
import com.lorlavel.fgvvg.dfvbbm.cwefggy.TabFiveFragment
import com.quararo.home.page.air.query.AirQualityFragment
import com.lorlavel.fgvvg.dfvbbm.ltdfe.TabThreeFragment
import com.client.mobile.module.ui.home.HomeCardsFragment
import com.lorlavel.fgvvg.dfvbbm.xwertryh.TabTwoFragment
import com.lorlavel.fgvvg.dfvbbm.zfgfdr.BaseActivity
import com.lf.weather.annualring.R
import com.umeng.analytics.MobclickAgent
import toolkit.util.toast.ToastUtils

class MainActivity : BaseActivity() {
    /**
     * Each fragment field stays null until its tab is first opened. A non-null value means the
     * fragment has already been added to fl_fragment, so later visits call show instead of add.
     */
    private var oneFragment: AirQualityFragment? = null
    private var twoFragment: TabTwoFragment? = null
    private var threeFragment: TabThreeFragment? = null
    private var fourFragment: HomeCardsFragment? = null
    private var fiveFragment: TabFiveFragment? = null
    /**
     * Each show method sets this to the fragment it shows. showDefaultTab does not set it, so it
     * stays null until a tab is clicked.
     */
    private var currentFragment: Fragment? = null
    /**
     * This starts at 0, so the first back press is always more than 2000 ms after it and shows the
     * toast.
     */
    private var lastBackPressTime: Long = 0
    private val handler = Handler()
    override fun getLayoutId() = 2131427404
    override fun initData() {

    }
    override fun onBackPressed() {
        val currentTime = System.currentTimeMillis()
        // For example, with the last press at 0, a press at 10000 gives a gap of 10000 > 2000, so
        // it shows the toast and stores 10000. A press at 11500 gives a gap of 1500, so it
        // finishes the activity. A press at 12500 instead gives 2500, which shows the toast again
        // and restarts the window. A gap of exactly 2000 ms also finishes.
        if (currentTime - lastBackPressTime > 2000) {
            ToastUtils.show("再按一次退出程序")
            lastBackPressTime = currentTime
        } else {
            finish()
        }
       
    }

    // 不保存实例状态
    @SuppressLint("MissingSuperCall")
    override fun onSaveInstanceState(outState: Bundle) {
       
    }

    override fun onDestroy() {
        super.onDestroy()
        // 清理 handler
        handler.removeCallbacksAndMessages(null)
    }
    override fun onKeyUp(keyCode: Int, event: KeyEvent): Boolean {
        return super.onKeyUp(keyCode, event)
    }

    /**
     * threeFragment must exist before showDefaultTab runs, because that method dereferences it
     * with !!. The listeners are attached only after the default tab has been drawn as selected.
     */
    override fun setupViews(savedInstanceState: Bundle?) {
        if (threeFragment == null) {
             threeFragment = TabThreeFragment()
        }
        showDefaultTab()

      findViewById<LinearLayout>(R.id.ll_one).setOnClickListener { showOneTab(it) }
        findViewById<LinearLayout>(R.id.ll_two).setOnClickListener { showTwoTab(it) }
        findViewById<LinearLayout>(R.id.ll_three).setOnClickListener { showThreeTab(it) }
        findViewById<LinearLayout>(R.id.ll_four).setOnClickListener { showFourTab(it) }
        findViewById<LinearLayout>(R.id.ll_five).setOnClickListener { showFiveTab(it) }
    }

    private fun showOneTab(v: View) {
         // The early return stops a repeat click from committing an empty transaction and running
         // the status bar setup again. The flag is set at the end of this method and cleared only
         // by resetTabs.
         if (findViewById<LinearLayout>(R.id.ll_one).isSelected) return
         val ft = supportFragmentManager.beginTransaction()
         // All fragments already added are hidden in this same transaction, so after commit only
         // the fragment shown or added below is visible.
         hideFragments(ft)
         // resetTabs puts every tab back to its unselected look, and the lines after the fragment
         // step then highlight just this tab.
         resetTabs()
         
         ImmersionBar.with(this).statusBarDarkFont(true).init()
         
         // On the first visit the fragment is added to the container. Later visits show the same
         // instance, which keeps its view and state.
         if (oneFragment == null) {
             oneFragment = AirQualityFragment()
             ft.add(R.id.fl_fragment, oneFragment!!)
         } else {
             ft.show(oneFragment!!)
         }
         
         findViewById<TextView>(R.id.tv_one).setTextColor(resources.getColor(2131034163))
         findViewById<ImageView>(R.id.iv_one).setImageResource(2131493107)
         findViewById<LinearLayout>(R.id.ll_one).isSelected = true
         ft.commit()
         currentFragment = oneFragment
    }

    private fun showTwoTab(v: View) {
         if (findViewById<LinearLayout>(R.id.ll_two).isSelected) return
         val ft = supportFragmentManager.beginTransaction()
         hideFragments(ft)
         resetTabs()
         
         ImmersionBar.with(this).statusBarDarkFont(true).init()

         if (twoFragment == null) {
             twoFragment = TabTwoFragment()
             ft.add(R.id.fl_fragment, twoFragment!!)
         } else {
             ft.show(twoFragment!!)
         }

         findViewById<TextView>(R.id.tv_two).setTextColor(resources.getColor(2131034163))
         findViewById<ImageView>(R.id.iv_two).setImageResource(2131493111)
         findViewById<LinearLayout>(R.id.ll_two).isSelected = true
         ft.commit()
         currentFragment = twoFragment
    }

    private fun showThreeTab(v: View) {
         if (findViewById<LinearLayout>(R.id.ll_three).isSelected) return
         val ft = supportFragmentManager.beginTransaction()
         hideFragments(ft)
         resetTabs()

         ImmersionBar.with(this).statusBarDarkFont(true).init()

         // After startup showDefaultTab has already added threeFragment, so this normally takes
         // the show branch and does not add it a second time.
         if (threeFragment == null) {
             threeFragment = TabThreeFragment()
             ft.add(R.id.fl_fragment, threeFragment!!)
         } else {
             ft.show(threeFragment!!)
         }

         findViewById<TextView>(R.id.tv_three).setTextColor(resources.getColor(2131034163))
         findViewById<ImageView>(R.id.iv_three).setImageResource(2131493115)
         findViewById<LinearLayout>(R.id.ll_three).isSelected = true
         ft.commit()
         currentFragment = threeFragment
    }

    private fun showFourTab(v: View) {
         if (findViewById<LinearLayout>(R.id.ll_four).isSelected) return
         val ft = supportFragmentManager.beginTransaction()
         hideFragments(ft)
         resetTabs()
         
         // The analytics event is sent on each switch to this tab, but not on a repeat click,
         // because the guard returns first.
         MobclickAgent.onEvent(this, "wxtq_rl")
         ImmersionBar.with(this).statusBarDarkFont(true).init()

         if (fourFragment == null) {
             fourFragment = HomeCardsFragment()
             ft.add(R.id.fl_fragment, fourFragment!!)
         } else {
             ft.show(fourFragment!!)
         }

         findViewById<TextView>(R.id.tv_four).setTextColor(resources.getColor(2131034163))
         findViewById<ImageView>(R.id.iv_four).setImageResource(2131493109)
         findViewById<LinearLayout>(R.id.ll_four).isSelected = true
         ft.commit()
         currentFragment = fourFragment
    }

    private fun showFiveTab(v: View) {
         if (findViewById<LinearLayout>(R.id.ll_five).isSelected) return
         val ft = supportFragmentManager.beginTransaction()
         hideFragments(ft)
         resetTabs()
         
         ImmersionBar.with(this).statusBarDarkFont(true).init()

         if (fiveFragment == null) {
             fiveFragment = TabFiveFragment()
             ft.add(R.id.fl_fragment, fiveFragment!!)
         } else {
             ft.show(fiveFragment!!)
         }

         findViewById<TextView>(R.id.tv_five).setTextColor(resources.getColor(2131034163))
         findViewById<ImageView>(R.id.iv_five).setImageResource(2131493113)
         findViewById<LinearLayout>(R.id.ll_five).isSelected = true
         ft.commit()
         currentFragment = fiveFragment
    }


    /**
     * Clears all five selection flags, sets the bottom bar background, and gives every label and
     * icon its unselected color and image. The show methods call this before highlighting their
     * own tab with color id 2131034163.
     */
    fun resetTabs() {
        findViewById<LinearLayout>(R.id.ll_one).isSelected = false
        findViewById<LinearLayout>(R.id.ll_two).isSelected = false
        findViewById<LinearLayout>(R.id.ll_three).isSelected = false
        findViewById<LinearLayout>(R.id.ll_four).isSelected = false
        findViewById<LinearLayout>(R.id.ll_five).isSelected = false
        
        findViewById<LinearLayout>(R.id.ll_bot).setBackgroundColor(resources.getColor(2131034180))
        
        findViewById<TextView>(R.id.tv_one).setTextColor(resources.getColor(2131034181))
        findViewById<TextView>(R.id.tv_two).setTextColor(resources.getColor(2131034181))
        findViewById<TextView>(R.id.tv_three).setTextColor(resources.getColor(2131034181))
        findViewById<TextView>(R.id.tv_four).setTextColor(resources.getColor(2131034181))
        findViewById<TextView>(R.id.tv_five).setTextColor(resources.getColor(2131034181))

        findViewById<ImageView>(R.id.iv_one).setImageResource(2131493106)
        findViewById<ImageView>(R.id.iv_two).setImageResource(2131493110)
        findViewById<ImageView>(R.id.iv_three).setImageResource(2131493114)
        findViewById<ImageView>(R.id.iv_four).setImageResource(2131493108)
        findViewById<ImageView>(R.id.iv_five).setImageResource(2131493112)
    }

    /**
     * This adds threeFragment without hiding anything, because on startup no other fragment has
     * been added yet. It sets the status bar font to light (false), while every tab click sets it
     * to dark (true). It does not call resetTabs, so the other tabs keep the look the layout gives
     * them.
     */
    fun showDefaultTab() {
         ImmersionBar.with(this).statusBarDarkFont(false).init()
         supportFragmentManager.beginTransaction().add(R.id.fl_fragment, threeFragment!!).commit()
         
         findViewById<TextView>(R.id.tv_three).setTextColor(resources.getColor(2131034163))
         findViewById<ImageView>(R.id.iv_three).setImageResource(2131493115)
         findViewById<LinearLayout>(R.id.ll_three).isSelected = true
    }

    /**
     * Only fragments that have been created, and therefore added, are hidden. The hides take
     * effect when the caller commits the transaction.
     */
    fun hideFragments(transaction: FragmentTransaction) {
        oneFragment?.let { transaction.hide(it) }
        twoFragment?.let { transaction.hide(it) }
        threeFragment?.let { transaction.hide(it) }
        fourFragment?.let { transaction.hide(it) }
        fiveFragment?.let { transaction.hide(it) }
    }
}
