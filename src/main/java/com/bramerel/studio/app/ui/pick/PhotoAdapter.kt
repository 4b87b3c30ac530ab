/*
 * Binds a grid of PhotoItems where only type 1 items get an image and a selection mark; the
 * selection lives in a position map that the caller updates and then refreshes the adapter to
 * show.
 */
package com.bramerel.studio.app.ui.pick

import android.content.Context
import com.app.ui.widget.RoundImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lf.weather.annualring.R
import common.media.core.support.image.RoundedCornersTransform
import lib.ui.common.base.widget.item.PhotoItem

/** The picker grid: the camera cell (type 4) and the photos (type 1) with a mark on the selected ones. */
class PhotoAdapter(context: Context, data: MutableList<PhotoItem>, type: Int) :
    BaseMultiItemQuickAdapter<PhotoItem, BaseViewHolder>(data) {
    /**
     * Keyed by adapter position; a missing key or false both hide the mark.
     */
    private val selected = HashMap<Int, Boolean>()

    init {
        addItemType(4, R.layout.item_pick_camera)
        addItemType(1, R.layout.item_pick_photo)
        // Taps on the camera button and the photo image reach the adapter's child-click listener
        // rather than the item-click one.
        addChildClickViewIds(R.id.iv_take_photo, R.id.iv)
    }

    fun clearSelection() {
        selected.clear()
    }

    fun setSelected(pos: Int, isSelected: Boolean) {
        selected[pos] = isSelected
    }

    /**
     * Clearing first leaves at most one entry, for single choice.
     */
    fun setSelectedSingle(pos: Int, isSelected: Boolean) {
        selected.clear()
        selected[pos] = isSelected
    }

    override fun convert(holder: BaseViewHolder, item: PhotoItem) {
        if (item.itemType != 1) return
        // Corner radius is 6dp converted to pixels by the display density.
        Glide.with(context)
            .load(item.url)
            .transform(RoundedCornersTransform(context, 6 * context.resources.displayMetrics.density))
            .into(holder.getView<RoundImageView>(R.id.iv))
        holder.setGone(R.id.iv_selected, selected[holder.layoutPosition] != true)
    }
}
