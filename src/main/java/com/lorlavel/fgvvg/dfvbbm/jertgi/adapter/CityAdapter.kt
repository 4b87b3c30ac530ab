/*
 * Binds each CityBean to a city-management row: the name, a default label shown only for the
 * default city, and add and delete icons shown only in edit mode.
 */
package com.lorlavel.fgvvg.dfvbbm.jertgi.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lf.weather.annualring.R
import com.weatherdata.model.bean.CityBean

class CityAdapter : BaseQuickAdapter<CityBean, BaseViewHolder>(R.layout.item_city_manage) {
    private var editable = false

    // True while the list's item animations (1000 ms adds and removes) are running.
    val isAnimating: Boolean
        get() = recyclerView.isAnimating

    init {
        addChildClickViewIds(R.id.iv_add, R.id.layout_content, R.id.iv_delete)
    }

    /**
     * Only stores the flag; rows change once the caller refreshes the adapter and they are
     * rebound.
     */
    fun setEditable(editable: Boolean) {
        this.editable = editable
    }

    override fun convert(holder: BaseViewHolder, item: CityBean) {
        holder.setText(R.id.tv_city_name, item.city)
        holder.setGone(R.id.tv_city_default, !item.isDefault)
        holder.setGone(R.id.iv_add, !editable)
        holder.setGone(R.id.iv_delete, !editable)
    }
}
