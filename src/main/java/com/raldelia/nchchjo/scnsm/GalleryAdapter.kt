package com.raldelia.nchchjo.scnsm

import android.app.Activity
import android.graphics.Color
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lxbc.translator.king.R

/** The gallery grid: one item per image, a chosen one framed in blue. */
class GalleryAdapter(private val activity: Activity) : BaseQuickAdapter<GalleryImage, BaseViewHolder>(R.layout.gallery_item) {
    init {
        addChildClickViewIds(R.id.logcqt_yggst)
    }

    override fun convert(holder: BaseViewHolder, item: GalleryImage) {
        val image = holder.getView<ImageView>(R.id.logcqt_yggst)
        Glide.with(activity).load(item.path).into(image)
        image.setBackgroundColor(if (item.isChoose) Color.parseColor("#2F7BFF") else Color.TRANSPARENT)
    }

    /** Chooses the item at position, or lets it go when it was chosen. */
    fun updateItems(position: Int) {
        data[position].isChoose = !data[position].isChoose
        notifyItemChanged(position)
    }

    /** Chooses the item at position and no other. */
    fun updateSingleItems(position: Int) {
        data.forEachIndexed { i, item -> item.isChoose = i == position }
        notifyDataSetChanged()
    }
}
