/*
 * Shows a fixed legend of six air-quality levels in a vertical list. setupViews stores a flag,
 * fits the top bar under the status bar, makes the back button finish the screen and gives the
 * list a vertical layout manager. loadData fills levels and binds it through an AqiLevelAdapter.
 * Both methods look views up through findViewCached, so after the first lookup the list view comes
 * from the map.
 */
package com.app.weather.module.ui.activity

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.appdata.model.bean.AqiLevel
import com.app.weather.module.ui.adapter.AqiLevelAdapter
import com.app.weather.module.base.BaseActivity
import com.lf.weather.annualring.R

import app.storage.common.KvStore
import toolkit.core.util.util.StatusBarHelper

class AqiIndexActivity: BaseActivity() {
    val levels = ArrayList<AqiLevel>()

    /**
     * Maps a layout id to the view found for it. Only non-null lookups are stored, so an id that
     * finds no view is searched again on each call.
     */
    private val viewCache = mutableMapOf<Int, View>()
    // looks a view up once and keeps it by id
    private fun <T : View> findViewCached(id: Int): T? {
        var view = viewCache[id]
        if (view == null) {
            view = findViewById(id)
            if (view != null) viewCache[id] = view
        }
        return view as T?
    }
    override fun setupViews(savedInstanceState: Bundle?) {
        // Writes true under the isFirst key every time the views are set up.
        KvStore.put("isFirst", true)
        StatusBarHelper.fitTopView(this, findViewCached<RelativeLayout>(R.id.rl_aqi_index_top)!!)
        findViewCached<ImageView>(R.id.iv_back)!!.setOnClickListener { finish() }
        findViewCached<RecyclerView>(R.id.rcv_aqi_index)!!.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_aqi_index
    }

    override fun loadData() {
        // Each entry pairs a range label with a string resource and a drawable, running from 0-50
        // up to 301-500. The order added here is the order shown.
        levels.add(AqiLevel("0-50优", resources.getString(R.string.air_quality_excellent), R.drawable.aqi_level1))
        levels.add(AqiLevel("51-100良", resources.getString(R.string.air_quality_good), R.drawable.aqi_level2))
        levels.add(AqiLevel("101-150轻度污染", resources.getString(R.string.air_quality_light), R.drawable.aqi_level3))
        levels.add(AqiLevel("151-200中度污染", resources.getString(R.string.air_quality_moderate), R.drawable.aqi_level4))
        levels.add(AqiLevel("201-300重度污染", resources.getString(R.string.air_quality_heavy), R.drawable.aqi_level5))
        levels.add(AqiLevel("301-500严重污染", resources.getString(R.string.air_quality_severe), R.drawable.aqi_level6))
        val adapter: BaseQuickAdapter<AqiLevel, BaseViewHolder> = AqiLevelAdapter()
        findViewCached<RecyclerView>(R.id.rcv_aqi_index)!!.adapter = adapter
        adapter.setList(levels)
    }
}
