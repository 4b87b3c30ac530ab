/*
 * Shows the saved cities in a drag-sortable list and lets the user pick, reorder, delete or make
 * one the default, with every change written through CityStore and then reloaded by
 * refreshCityList. initView wires all handlers once and fills the list, and the edit and finish
 * buttons toggle the adapter's editable state and long-press dragging. Leaving the screen posts a
 * CityEvent on EventBus after a 100 ms delay through the main-thread handler, so the selection
 * goes out after finish has been called.
 */
package com.weather.app.module.city

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.weathercore.ui.binding.CityManageBinding
import com.weatherdata.model.bean.CityBean
import com.weatherdata.model.bean.CityEvent
import com.lorlavel.fgvvg.dfvbbm.jertgi.adapter.CityAdapter
import com.weather.app.module.base.BaseActivity
import com.lf.weather.annualring.R
import com.umeng.analytics.MobclickAgent
import com.yanzhenjie.recyclerview.SwipeRecyclerView
import com.yanzhenjie.recyclerview.touch.OnItemMoveListener
import appsupport.binding.core.ext.android.inflate.BindingInflater
import app.util.common.prepareView
import app.util.common.runSafely
import common.data.city.store.manager.repo.CityStore
import com.torravex.common.utils.ClickDebounce
import app.storage.common.KvStore
import toolkit.util.toast.ToastUtils
import toolkit.core.util.util.StatusBarHelper
import java.util.Collections
import org.greenrobot.eventbus.EventBus

class CityManageActivity : BaseActivity<CityManageBinding>() {
    override fun getBinding(): CityManageBinding =BindingInflater.inflate(this, CityManageBinding::class, null, null)

    override fun getLayoutId(): Int = R.layout.rfd

    /**
     * Set on the first content tap so a second tap before the activity closes cannot post another
     * select event or call finish again.
     */
    private var isExiting = false
    private val adapter: CityAdapter by lazy { CityAdapter() }
    /**
     * Becomes true only after CityStore.setDefaultCity succeeds; onBackPressed reads it to choose
     * between a city_select and a city_select_change event.
     */
    private var isCityChanged = false
    /**
     * Set when edit mode is entered; onBackPressed posts its event only if this is true or the
     * city list is empty.
     */
    private var editMode = false
    /**
     * Bound to the main looper, so the delayed EventBus posts run on the UI thread.
     */
    private val handler = Handler(Looper.getMainLooper())

    override fun initData() {
    }

    override fun initEvents() {
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops every callback still queued on the handler, including the delayed event posts.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onBackPressed() {
        val cities = CityStore.getCities()
        // Outside edit mode with a non-empty list, back only finishes and posts nothing.
        if (editMode || cities.isEmpty()) {
            var defaultCity: CityBean? = null
            for (city in cities) {
                if (city.isDefault) {
                    defaultCity = city
                    break
                }
            }
            // Uses the first city marked default; a missing default or a cityId of 0 falls through
            // to the -1 change event.
            if (isCityChanged && defaultCity != null && defaultCity.cityId != 0) {
                handler.postDelayed({
                    EventBus.getDefault().post(CityEvent(defaultCity.cityId, "city_select"))
                }, 100L)
            } else {
                handler.postDelayed({
                    EventBus.getDefault().post(CityEvent(-1, "city_select_change"))
                }, 100L)
            }
        }
        finish()
    }

    override fun initView(savedInstanceState: Bundle?) {
        StatusBarHelper.fitTopView(this, findViewById<LinearLayout>(R.id.ll_top))
        KvStore.put("isFirst", true)
        KvStore.put("isFirst1", true)
        KvStore.put("isWeather_Native", true)

        findViewById<ImageView>(R.id.btn_add).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.tv_edit).visibility = View.VISIBLE
        findViewById<ImageView>(R.id.btn_finish).visibility = View.GONE

        prepareView(findViewById<FrameLayout>(R.id.fl_a_container))

        findViewById<SwipeRecyclerView>(R.id.recycler_city).layoutManager =
            LinearLayoutManager(this)
        findViewById<SwipeRecyclerView>(R.id.recycler_city).adapter = adapter

        // One-second add and remove animations make deletes and inserts visible, and the content
        // tap below is ignored while the adapter reports it is animating.
        val animator = DefaultItemAnimator().apply {
            addDuration = 1000
            removeDuration = 1000
        }
        findViewById<SwipeRecyclerView>(R.id.recycler_city).itemAnimator = animator

        adapter.setEmptyView(R.layout.empty_layout)
        adapter.setOnItemChildClickListener { adapter, view, position ->
            val cityItemBean = adapter.data[position] as CityBean
            when (view.id) {
                R.id.iv_add -> {
                    // Only a successful store update marks the change and reloads the list, so the
                    // new default shows at once.
                    if (CityStore.setDefaultCity(cityItemBean)) {
                        isCityChanged = true
                        refreshCityList()
                    }
                }

                R.id.layout_content -> {
                    // Ignores taps during item animations, which can last up to the one-second
                    // durations set above.
                    if (this.adapter.isAnimating) {
                        return@setOnItemChildClickListener
                    }

                    if (isExiting) return@setOnItemChildClickListener
                    isExiting = true
                    handler.postDelayed({
                        EventBus.getDefault().post(CityEvent(cityItemBean.cityId, "city_select"))
                    }, 100L)
                    finish()
                }

                R.id.iv_delete -> {
                    // A city is deleted only if it is not the location city, not the default city,
                    // and not the last city left; each refused case shows its own toast.
                    if (!cityItemBean.isLocation) {
                        if (cityItemBean.isDefault) {
                            ToastUtils.show("不能删除默认城市")
                        } else {
                            // Checks the stored list, not the adapter, so the store's count
                            // decides whether this is the last city.
                            if (CityStore.getCities().size == 1) {
                                ToastUtils.show("城市不能为空")
                                return@setOnItemChildClickListener
                            }
                            if (CityStore.deleteCity(cityItemBean)) {
                                refreshCityList()
                            }
                        }
                    } else {
                        ToastUtils.show("不能删除定位城市")
                    }
                }
            }
        }

        findViewById<SwipeRecyclerView>(R.id.recycler_city).setOnItemMoveListener(
            object : OnItemMoveListener {
                override fun onItemMove(
                    srcHolder: RecyclerView.ViewHolder,
                    targetHolder: RecyclerView.ViewHolder
                ): Boolean {
                    val fromPosition = srcHolder.adapterPosition
                    val toPosition = targetHolder.adapterPosition
                    // the first item keeps its place
                    if (!(fromPosition == 0 || toPosition == 0)) {
                        // Swaps the adapter's list in place, saves that order, then animates. For
                        // example, dragging row 3 onto row 2 swaps data[3] and data[2] and stores
                        // the new order, while any drag to or from row 0 returns false and nothing
                        // moves.
                        Collections.swap(adapter.data, fromPosition, toPosition)
                        CityStore.saveCities(adapter.data)
                        adapter.notifyItemMoved(fromPosition, toPosition)
                        return true
                    }
                    return false
                }

                override fun onItemDismiss(srcHolder: RecyclerView.ViewHolder) {}
            }
        )

        ClickDebounce.bindClick(findViewById<ImageButton>(R.id.ibn_back)) { this.onBackPressed() }
        ClickDebounce.bindClick(findViewById<LinearLayout>(R.id.ll_search)) {
            // Opens the search screen and closes this one, so no city event is posted on this
            // path.
            CitySearchLauncher.open(this, 1)
            finish()
        }
        ClickDebounce.bindClick(findViewById<ImageView>(R.id.btn_add)) {
            runSafely {
                MobclickAgent.onEvent(this, "wxtq_tjcs")
                CitySearchLauncher.open(this, 1)
                finish()
            }
        }

        ClickDebounce.bindClick(findViewById<ImageView>(R.id.tv_edit)) {
            runSafely {
                MobclickAgent.onEvent(this, "wxtq_bjcs")
                // Entering edit mode hides add and edit, shows finish and turns on long-press
                // drag; the finish button reverses the buttons and dragging.
                editMode = true
                adapter.setEditable(true)
                adapter.notifyDataSetChanged()
                findViewById<ImageView>(R.id.btn_add).visibility = View.GONE
                findViewById<ImageView>(R.id.tv_edit).visibility = View.GONE
                findViewById<ImageView>(R.id.btn_finish).visibility = View.VISIBLE
                findViewById<SwipeRecyclerView>(R.id.recycler_city).setLongPressDragEnabled(true)
            }
        }
        ClickDebounce.bindClick(findViewById<ImageView>(R.id.btn_finish)) {
            // editMode is not changed here, so a later back press still follows the edit-mode
            // branch.
            adapter.setEditable(false)
            adapter.notifyDataSetChanged()
            findViewById<ImageView>(R.id.btn_add).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.tv_edit).visibility = View.VISIBLE
            findViewById<ImageView>(R.id.btn_finish).visibility = View.GONE
            findViewById<SwipeRecyclerView>(R.id.recycler_city).setLongPressDragEnabled(false)
        }

        refreshCityList()
    }

    /**
     * Reloads the whole list from CityStore instead of patching the adapter, so the screen always
     * matches what the store holds after a change.
     */
    fun refreshCityList() {
        val cities = CityStore.getCities()
        adapter.setList(cities)
    }
}
