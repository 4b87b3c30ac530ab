/*
 * Binds each AqiLevel to an item_aqi_level row: the icon field is applied as an image resource id,
 * and range and description are shown as plain text.
 */
package com.app.weather.module.ui.adapter

import com.appdata.model.bean.AqiLevel
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lf.weather.annualring.R

class AqiLevelAdapter : BaseQuickAdapter<AqiLevel, BaseViewHolder>(R.layout.item_aqi_level) {
    override fun convert(holder: BaseViewHolder, item: AqiLevel) {
        holder.setImageResource(R.id.iv_aqi_level_icon, item.icon)
        holder.setText(R.id.tv_aqi_level_range, item.range)
        holder.setText(R.id.tv_aqi_level_description, item.description)
    }
}
