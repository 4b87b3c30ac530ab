/*
 * Shows hot cities in a three-column grid and, when one is tapped, adds it to the stored selection
 * and reopens the main screen. Taps closer than 2000 ms to the last accepted tap are ignored. A
 * tap is rejected with a toast when ten cities are already selected or the city's code is already
 * present. After a successful add, a city_select event is posted on the main looper 100 ms later,
 * while MainActivity is started and the host activity is finished; onDestroy drops any pending
 * posts.
 */
package com.weather.app.module.city

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.view.View
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.weatherdata.model.bean.CityEvent
import com.weatherdata.model.bean.CityBean
import com.lorlavel.fgvvg.dfvbbm.MainActivity
import com.weather.app.ui.base.BaseFragment
import com.lf.weather.annualring.R
import com.widget.recycler.decoration.SpaceItemDecoration

import org.greenrobot.eventbus.EventBus

import common.utils.ui.helper.DensityUtils
import common.utils.ui.helper.StringUtils
import toolkit.util.toast.ToastUtils
import common.data.city.store.manager.repo.CityStore

class HotCityFragment : BaseFragment() {

    /**
     * Created on first use in initViews, so the one instance attached to the grid is also the one
     * whose data the click handler reads.
     */
    private val adapter by lazy { HotCityAdapter(2131427432) }
    /**
     * Starting at 0 lets the first tap through, because the current time minus 0 is far above
     * 2000.
     */
    private var lastClickTime = 0L
    private var isClicking = false
    private val handler = Handler(Looper.getMainLooper())


    override fun initViews() {
        val recyclerView = requireView().findViewById<RecyclerView>(R.id.recyclerView)
        recyclerView.layoutManager = GridLayoutManager(context, 3)
        recyclerView.addItemDecoration(SpaceItemDecoration(DensityUtils.dp2px(8f)))
        recyclerView.adapter = adapter

        // 设置点击事件
        adapter.setOnItemClickListener { quickAdapter, view, position ->
            onItemClick(this, quickAdapter, view, position)
        }

        // 加载数据
        val hotCities = CityStore.getHotCities()
        // A null or empty list leaves the adapter without data, so the grid stays blank.
        if (hotCities != null && hotCities.size > 0) {
            adapter.setList(hotCities)
        }
    }

    override fun setListeners() {

    }

    override fun getLayoutId() = 2131427399

    fun onPageSelected(position: Int) {
    }



    companion object {
        private fun onItemClick(fragment: HotCityFragment, adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
            if (fragment.isClicking) return
            fragment.isClicking = true
            val currentTime = System.currentTimeMillis()

            // 如果距离上次点击时间小于2000毫秒，直接返回
            if (currentTime - fragment.lastClickTime < 2000) {
                fragment.isClicking = false
                return
            }

            // 更新最后一次点击时间
            fragment.lastClickTime = System.currentTimeMillis()
            fragment.isClicking = false


            // The cast holds because the adapter is typed to CityBean items.
            val city = adapter.data[position] as CityBean

            val selectedList = CityStore.getSelectedCities()

            // Exactly 10 selected cities blocks further adds; the same message is shown when
            // addCity itself refuses.
            if (selectedList.size == 10) {
                ToastUtils.show("最多只能添加10个城市")
                return
            }

            var hasExist = false
            // Every selected city is checked rather than stopping at the first match; with codes
            // A, B, C and a tapped B the result is true whatever the order.
            for (added in selectedList) {
                hasExist = hasExist or TextUtils.equals(city.code, added.code)
            }

            if (hasExist) {
                ToastUtils.show("当前城市已存在")
                return
            }

            // The boolean from addCity decides between leaving this screen and showing the limit
            // toast.
            if (CityStore.addCity(city)) {
                // 使用handler延迟发布事件
                fragment.handler.postDelayed({
                    postCitySelected(city)
                }, 100)

                val intent = Intent(fragment.activity, MainActivity::class.java)
                // CLEAR_TOP removes any activities above an existing MainActivity in its task, so
                // the user lands back on it.
                intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP
                fragment.startActivity(intent)

                // 关闭当前Activity
                fragment.activity?.finish()
            } else {
                ToastUtils.show("最多只能添加10个城市")
            }
        }

        fun postCitySelected(cityEntity: CityBean) {
            // Subscribers get only the city id and the tag, not the whole bean.
            EventBus.getDefault().post(CityEvent(cityEntity.cityId, "city_select"))
        }

    }

    override fun onDestroy() {
        super.onDestroy()
        // A null token removes every pending callback on this handler, including a city event not
        // yet sent.
        handler.removeCallbacksAndMessages(null)
    }

    class HotCityAdapter(layoutResId: Int) : BaseQuickAdapter<CityBean, BaseViewHolder>(layoutResId) {
        override fun convert(holder: BaseViewHolder, item: CityBean) {
            if (!StringUtils.isEmpty(item.city)) {
                // Names longer than 5 characters show only their first 2; a 6-character name shows
                // characters 0 and 1. An empty or null name leaves the text as it was last bound.
                if (item.city!!.length > 5) {
                    holder.setText(R.id.id_cityName, item.city!!.substring(0, 2))
                } else {
                    holder.setText(R.id.id_cityName, item.city)
                }
            }

            // A cell is marked selected whenever its code is among the selected cities.
            holder.getView<TextView>(R.id.id_cityName).isSelected =
                    !TextUtils.isEmpty(CityStore.getByCode(item.code))
        }
    }
}
