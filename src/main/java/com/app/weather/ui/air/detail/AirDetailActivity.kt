/*
 * Shows a detail screen for one air-quality item. A caller passes the item to start, which keeps
 * it in a companion field and then launches the activity. initView waits for the first global
 * layout so that the six progress bars have real widths. It then calls bindItem, which chooses
 * texts, an image and a six-value threshold table from the item's type. setThresholds labels and
 * sizes the six bars as consecutive bands and slides the value label along them into the band that
 * holds the value. The shared state is the companion item and the six stored bar widths, and the
 * widths must be measured before setThresholds runs.
 */
package com.app.weather.ui.air.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import com.app.weather.ui.base.BaseActivity
import com.model.data.bean.AirQualityItem
import com.lf.weather.annualring.R
import app.util.common.prepareView
import core.env.common.common.air.format.AirUnitFormatter
import toolkit.core.util.util.StatusBarHelper
import core.util.common.common.BarMath
import app.storage.common.KvStore

class AirDetailActivity : BaseActivity() {
    companion object {
        // 当前展示的空气质量项，启动页面前设置
        private var currentItem: AirQualityItem? = null

        /**
         * The item travels through a static companion field rather than Intent extras. It
         * therefore stays set after the activity closes, and the next call to start overwrites it.
         */
        fun start(
            context: Context, item: AirQualityItem?
        ) {
            val intent = Intent(context, AirDetailActivity::class.java)
            // Assigned before startActivity so the field is already filled when the new activity
            // reaches initView; a null item is stored as-is, and bindItem then binds nothing.
            currentItem = item
            context.startActivity(intent)
        }
    }

    /**
     * Matches currentItem's type against six fixed labels; a null item or an unmatched type takes
     * no branch and leaves the layout's defaults. Each branch runs in the same order: title,
     * image, source and health texts, then setThresholds (which sets the value label's background
     * and position), then the value label's text.
     */
    private fun bindItem() {
        when (currentItem?.type) {
            "一氧化碳" -> {

                findViewById<TextView>(R.id.tv_title).text = currentItem?.type
                findViewById<ImageView>(R.id.iv_standard_ld).setImageResource(2131492903)
                findViewById<TextView>(R.id.tv_source).text =
                    resources.getString(2131689502)
                findViewById<TextView>(R.id.tv_health_impact).text =
                    resources.getString(2131689501)

                // These thresholds give bar maxima of 5, 5, 25, 25, 30 and 60. A value of 20 falls
                // in the third band (10 to 35), so BarMath.ratio receives offset 10 against max
                // 25.
                setThresholds(intArrayOf(5, 10, 35, 60, 90, 150))
                // The value text is the raw value followed directly by whatever
                // AirUnitFormatter.formatCo returns for it with argument 1, with nothing in
                // between.
                findViewById<TextView>(R.id.tv_air_value).text =
                    String.format("${currentItem?.value}${AirUnitFormatter.formatCo(currentItem?.value!!, 1)}")
            }

            "二氧化氮" -> {
                findViewById<TextView>(R.id.tv_title).text = currentItem?.type
                findViewById<ImageView>(R.id.iv_standard_ld).setImageResource(2131492900)
                findViewById<TextView>(R.id.tv_source).text =
                    resources.getString(2131689504)
                findViewById<TextView>(R.id.tv_health_impact).text =
                    resources.getString(2131689503)

                // The bar maxima here are 100, 100, 500, 500, 1140 and 1500, so the later bars
                // each stand for far wider ranges than the first two.
                setThresholds(intArrayOf(100, 200, 700, 1200, 2340, 3840))
                findViewById<TextView>(R.id.tv_air_value).text =
                    String.format("${currentItem?.value}${AirUnitFormatter.formatNo2(currentItem?.value!!, 1)}")
            }

            "二氧化硫" -> {
                findViewById<TextView>(R.id.tv_title).text = currentItem?.type
                findViewById<ImageView>(R.id.iv_standard_ld).setImageResource(2131492901)
                findViewById<TextView>(R.id.tv_source).text =
                    resources.getString(2131689508)
                findViewById<TextView>(R.id.tv_health_impact).text =
                    resources.getString(2131689507)

                setThresholds(intArrayOf(50, 150, 475, 800, 1600, 2100))
                findViewById<TextView>(R.id.tv_air_value).text =
                    String.format("${currentItem?.value}${AirUnitFormatter.formatSo2(currentItem?.value!!, 1)}")
            }

            "细颗粒物" -> {
                // Unlike the gas branches, the title here joins type and name with no separator
                // between them.
                findViewById<TextView>(R.id.tv_title).text =
                    String.format("${currentItem?.type}${currentItem?.name}")
                findViewById<ImageView>(R.id.iv_standard_ld).setImageResource(2131492902)
                findViewById<TextView>(R.id.tv_source).text =
                    resources.getString(2131689510)
                findViewById<TextView>(R.id.tv_health_impact).text =
                    resources.getString(2131689509)

                // The bar maxima here are 35, 40, 40, 35, 100 and 250.
                setThresholds(intArrayOf(35, 75, 115, 150, 250, 500))
                findViewById<TextView>(R.id.tv_air_value).text =
                    String.format("${currentItem?.value}${AirUnitFormatter.formatPm25(currentItem?.value!!, 1)}")
            }

            "粗颗粒物" -> {
                findViewById<TextView>(R.id.tv_title).text =
                    "${currentItem?.type}${currentItem?.name}"
                findViewById<ImageView>(R.id.iv_standard_ld).setImageResource(2131492898)
                findViewById<TextView>(R.id.tv_source).text =
                    resources.getString(2131689500)
                findViewById<TextView>(R.id.tv_health_impact).text =
                    resources.getString(2131689499)

                // The bar maxima here are 50, 100, 100, 100, 70 and 180.
                setThresholds(intArrayOf(50, 150, 250, 350, 420, 600))
                findViewById<TextView>(R.id.tv_air_value).text =
                    String.format("${currentItem?.value}${AirUnitFormatter.formatPm10(currentItem?.value!!, 1)}")
            }

            "臭氧" -> {
                findViewById<TextView>(R.id.tv_title).text = currentItem?.type
                findViewById<ImageView>(R.id.iv_standard_ld).setImageResource(2131492899)
                findViewById<TextView>(R.id.tv_source).text =
                    resources.getString(2131689506)
                findViewById<TextView>(R.id.tv_health_impact).text =
                    resources.getString(2131689505)

                setThresholds(intArrayOf(160, 200, 300, 400, 800, 1200))
                findViewById<TextView>(R.id.tv_air_value).text =
                    String.format("${currentItem?.value}${AirUnitFormatter.formatO3(currentItem?.value!!, 1)}")
            }
        }
    }

    override fun getLayoutId(): Int = 2131427536

    override fun initAdContainer() {
        prepareView(findViewById<FrameLayout>(R.id.fl_a_container))
    }

    // 各进度条的宽度，用于定位数值标签
    private var barWidth1 = 0
    private var barWidth2 = 0
    private var barWidth3 = 0
    private var barWidth4 = 0
    private var barWidth5 = 0
    private var barWidth6 = 0

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarHelper.fitTopView(this, findViewById<RelativeLayout>(R.id.rl_air_detail_top))
        findViewById<ImageView>(R.id.iv_back).setOnClickListener { finish() }

        // Both flags are written as true every time the screen is created, whichever item is
        // shown.
        KvStore.put("isFirst", true)
        KvStore.put("isFirstAir", true)
        // bindItem is deferred to the first global layout because a ProgressBar reports width 0
        // until it has been laid out, and setThresholds turns those widths into the value label's
        // translationX.
        findViewById<ProgressBar>(R.id.progressBar_air_detail_1).viewTreeObserver.addOnGlobalLayoutListener(
            object : ViewTreeObserver.OnGlobalLayoutListener {
                // Removing the listener also stops bindItem from running again on later layout
                // passes, including any that its own text and translation changes may cause.
                override fun onGlobalLayout() {
                    // 确保回调只被调用一次
                    findViewById<ProgressBar>(R.id.progressBar_air_detail_1).viewTreeObserver.removeOnGlobalLayoutListener(
                        this
                    )
                    // 获取控件宽度
                    barWidth1 = findViewById<ProgressBar>(R.id.progressBar_air_detail_1).width
                    barWidth2 = findViewById<ProgressBar>(R.id.progressBar_air_detail_2).width
                    barWidth3 = findViewById<ProgressBar>(R.id.progressBar_air_detail_3).width
                    barWidth4 = findViewById<ProgressBar>(R.id.progressBar_air_detail_4).width
                    barWidth5 = findViewById<ProgressBar>(R.id.progressBar_air_detail_5).width
                    barWidth6 = findViewById<ProgressBar>(R.id.progressBar_air_detail_6).width
                    // Called only after all six widths are stored; calling it earlier would
                    // position the label with zero widths, pinning it at the start of the track.
                    bindItem()
                }
            })
    }

    /**
     * Expects at least six ascending thresholds; fewer entries throw
     * ArrayIndexOutOfBoundsException at the first missing index. Bar 1 spans 0 to thresholds[0],
     * and each later bar spans the gap from the previous threshold, so the six bars end to end
     * cover 0 to thresholds[5].
     */
    private fun setThresholds(thresholds: IntArray) {
        // 设置文本视图的值
        findViewById<TextView>(R.id.tv_air_detail_1).text = thresholds[0].toString()
        findViewById<TextView>(R.id.tv_air_detail_2).text = thresholds[1].toString()
        findViewById<TextView>(R.id.tv_air_detail_3).text = thresholds[2].toString()
        findViewById<TextView>(R.id.tv_air_detail_4).text = thresholds[3].toString()
        findViewById<TextView>(R.id.tv_air_detail_5).text = thresholds[4].toString()
        findViewById<TextView>(R.id.tv_air_detail_6).text = thresholds[5].toString()

        // 设置进度条的最大值
        findViewById<ProgressBar>(R.id.progressBar_air_detail_1).max = thresholds[0]
        // For the table 160, 200, 300, 400, 800, 1200 these maxima come out as 160, 40, 100, 100,
        // 400 and 400.
        findViewById<ProgressBar>(R.id.progressBar_air_detail_2).max = thresholds[1] - thresholds[0]
        findViewById<ProgressBar>(R.id.progressBar_air_detail_3).max = thresholds[2] - thresholds[1]
        findViewById<ProgressBar>(R.id.progressBar_air_detail_4).max = thresholds[3] - thresholds[2]
        findViewById<ProgressBar>(R.id.progressBar_air_detail_5).max = thresholds[4] - thresholds[3]
        findViewById<ProgressBar>(R.id.progressBar_air_detail_6).max = thresholds[5] - thresholds[4]

        // 根据当前 item 的数值设置 TextView 的背景，并按所在区间平移到对应进度条位置
        var t = 0.0

        // Branches are tried in order and neighbouring ranges share their end points, so a value
        // exactly on a threshold goes to the lower band. With thresholds 35, 75, 115, … a value of
        // 75 takes the second branch, not the third. Any value at or below thresholds[0],
        // negatives included, takes the first branch. A value above thresholds[5] matches none and
        // leaves the label's background and translation unchanged.
        when {
            currentItem!!.value <= thresholds[0] -> {
                // Each band sets its own background drawable on the label before moving it.
                findViewById<TextView>(R.id.tv_air_value).setBackgroundResource(2131492867)
                t = BarMath.ratio(
                    currentItem?.value!!,
                    findViewById<ProgressBar>(R.id.progressBar_air_detail_1).max
                )
                // In the first band the label moves from the track's start by t times the first
                // bar's width.
                findViewById<TextView>(R.id.tv_air_value).translationX =
                    (t * barWidth1).toFloat()

            }

            thresholds[0] <= currentItem!!.value && currentItem!!.value <= thresholds[1] -> {
                findViewById<TextView>(R.id.tv_air_value).setBackgroundResource(2131492870)
                // The offset passed to ratio is measured from the band's lower threshold, matching
                // the span used as this bar's max above.
                t = BarMath.ratio(
                    currentItem?.value!! - thresholds[0],
                    findViewById<ProgressBar>(R.id.progressBar_air_detail_2).max
                )

                // Later bands first add the full width of every earlier bar and then t times the
                // current bar's width. For example, the third band shifts by barWidth1 + barWidth2
                // + t × barWidth3.
                findViewById<TextView>(R.id.tv_air_value).translationX =
                    barWidth1 + (t * barWidth2).toFloat()
            }

            thresholds[1] <= currentItem!!.value && currentItem!!.value <= thresholds[2] -> {
                findViewById<TextView>(R.id.tv_air_value).setBackgroundResource(2131492869)
                t = BarMath.ratio(
                    currentItem?.value!! - thresholds[1],
                    findViewById<ProgressBar>(R.id.progressBar_air_detail_3).max
                )

                findViewById<TextView>(R.id.tv_air_value).translationX =
                    barWidth1 + barWidth2 + (t * barWidth3).toFloat()
            }

            thresholds[2] <= currentItem!!.value && currentItem!!.value <= thresholds[3] -> {
                findViewById<TextView>(R.id.tv_air_value).setBackgroundResource(2131492866)
                t = BarMath.ratio(
                    currentItem?.value!! - thresholds[2],
                    findViewById<ProgressBar>(R.id.progressBar_air_detail_4).max
                )
                findViewById<TextView>(R.id.tv_air_value).translationX =
                    barWidth1 + barWidth2 + barWidth3 + (t * barWidth4).toFloat()
            }

            thresholds[3] <= currentItem!!.value && currentItem!!.value <= thresholds[4] -> {
                findViewById<TextView>(R.id.tv_air_value).setBackgroundResource(2131492865)
                t = BarMath.ratio(
                    currentItem?.value!! - thresholds[3],
                    findViewById<ProgressBar>(R.id.progressBar_air_detail_5).max
                )
                findViewById<TextView>(R.id.tv_air_value).translationX =
                    barWidth1 + barWidth2 + barWidth3 + barWidth4 + (t * barWidth5).toFloat()
            }

            thresholds[4] <= currentItem!!.value && currentItem!!.value <= thresholds[5] -> {
                findViewById<TextView>(R.id.tv_air_value).setBackgroundResource(2131492868)
                t = BarMath.ratio(
                    currentItem?.value!! - thresholds[4],
                    findViewById<ProgressBar>(R.id.progressBar_air_detail_6).max
                )
                // The sixth band adds all five earlier widths, so this branch sets the largest
                // translations the label can get.
                findViewById<TextView>(R.id.tv_air_value).translationX =
                    barWidth1 + barWidth2 + barWidth3 + barWidth4 + barWidth5 + (t * barWidth6).toFloat()
            }
        }
    }
}
