/*
 * Binds each DiaryEntry of the list to an item_diary row, showing only its content text in
 * tv_content.
 */
package com.app.main.ui.diary

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lf.weather.annualring.R
import core.data.local.store.diary.DiaryEntry

class DiaryAdapter : BaseQuickAdapter<DiaryEntry, BaseViewHolder>(R.layout.item_diary) {
    override fun convert(holder: BaseViewHolder, item: DiaryEntry) {
        holder.setText(R.id.tv_content, item.content)
    }
}
