/*
 * Binds each photo path in the list to one page, loading that file into the page's image view
 * through Glide, which is scoped to the given activity's lifecycle.
 */
package com.raldelia.nchchjo.scnsm

import android.app.Activity
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.lxbc.translator.king.R

/** The review pager: one page per photo path, showing that image. */
class PhotoPagerAdapter(private val activity: Activity) : BaseQuickAdapter<String, BaseViewHolder>(R.layout.photo_page_item) {
    override fun convert(holder: BaseViewHolder, item: String) {
        Glide.with(activity).load(item).into(holder.getView<ImageView>(R.id.photo_page))
    }
}
