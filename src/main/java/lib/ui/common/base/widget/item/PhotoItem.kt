package lib.ui.common.base.widget.item

import com.chad.library.adapter.base.entity.MultiItemEntity

/** A grid cell: type 4 is the camera cell, type 1 a photo at [url]. */
class PhotoItem(val url: String, override val itemType: Int) : MultiItemEntity {
    /**
     * A camera cell has no photo, so its url is "".
     */
    constructor(itemType: Int) : this("", itemType)
}
