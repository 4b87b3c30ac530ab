/*
 * Binds each AqiCity row. The name cell shows the nickname when one is set; otherwise it shows the
 * name, shortened when long. The cell is marked selected from a CityStore lookup.
 */
package com.lorlavel.fgvvg.dfvbbm.jertgi.adapter

import android.text.TextUtils
import android.widget.TextView

import androidx.annotation.LayoutRes

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.appdata.model.bean.AqiCity
import com.lf.weather.annualring.R

import common.utils.ui.helper.StringUtils
import common.data.city.store.manager.repo.CityStore

class AqiIndexAdapter(@LayoutRes layoutResId: Int) : BaseQuickAdapter<AqiCity, BaseViewHolder>(layoutResId) {
    override fun convert(holder: BaseViewHolder, item: AqiCity) {
        val s = if (StringUtils.isEmpty(item.nickname)) {
            // A name longer than five characters keeps its first three characters and its last
            // one, so "Abcdefg" becomes "Abc...g". A name of five or fewer characters is shown
            // whole.
            if (item.name!!.length > 5) {
                item.name!!.substring(0, 3) + "..." + item.name!!.substring(item.name!!.length - 1, item.name!!.length)
            } else {
                item.name
            }
        } else {
            item.nickname
        }
        holder.setText(R.id.tv_aqi_city_name, s)
        // the name is shown selected when a value exists for the city's code
        holder.getView<TextView>(R.id.tv_aqi_city_name).isSelected = !TextUtils.isEmpty(CityStore.getByCode(item.code))
    }

}
