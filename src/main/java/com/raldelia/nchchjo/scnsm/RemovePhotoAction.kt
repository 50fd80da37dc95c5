/*
 * Deletes the photo shown in the owner's ViewPager2 from photos, and at the same index from
 * copyPhotos and marketPhotos when those exist. It then refreshes owner.mAdapter, the "n/total"
 * counter and two background images, or finishes the owner when nothing is left. Implementing
 * Function0 lets it be passed wherever a no-argument callback returning Unit is expected.
 */
package com.raldelia.nchchjo.scnsm

import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.bumptech.glide.Glide
import com.lxbc.translator.king.R

class RemovePhotoAction(var owner: MALSKWKEL) : Function0<Unit> {
    override fun invoke() {
        owner.apply {
            if (photos != null) {
                //删除当前索引位置的图片

                photos!!.paths!!.apply {
                    // Removal happens only when the current page index lies inside photos. The
                    // other two lists get their own bounds check, since they may be shorter.
                    if (size > findViewById<ViewPager2>(R.id.kgdmd_weumomi_ebvxy).currentItem) {
                        removeAt(findViewById<ViewPager2>(R.id.kgdmd_weumomi_ebvxy).currentItem)
                        //同样删除其余数据中对应索引的图片
                        if (copyPhotos != null) {
                            copyPhotos!!.paths!!.apply {
                                if (this.size > findViewById<ViewPager2>(R.id.kgdmd_weumomi_ebvxy).currentItem) {
                                    this.removeAt(findViewById<ViewPager2>(R.id.kgdmd_weumomi_ebvxy).currentItem)
                                }
                            }
                        }
                        if (marketPhotos != null) {
                            marketPhotos!!.paths!!.apply {
                                if (this.size > findViewById<ViewPager2>(R.id.kgdmd_weumomi_ebvxy).currentItem) {
                                    this.removeAt(findViewById<ViewPager2>(R.id.kgdmd_weumomi_ebvxy).currentItem)
                                }
                            }
                        }
                        // Notified once, after all three lists have been trimmed.
                        owner.mAdapter.notifyDataSetChanged()
                        if (size == 0) {
                            findViewById<TextView>(R.id.lyalr_vdtv).text = "0/0"
                            finish()
                        } else {
                            // The counter shows the page now at the current position, or the new last
                            // page when the last one went; e.g. deleting page 2 of 3 reads "2/2".
                            findViewById<TextView>(R.id.lyalr_vdtv).text = "${
                                minOf(findViewById<ViewPager2>(R.id.kgdmd_weumomi_ebvxy).currentItem + 1, this.size)
                            }/${this.size}"
                            //更新背景图
                            for (i in photos!!.paths!!.indices) {
                                // Index 0 loads into one view and each later index into the other.
                                // Glide replaces the earlier request on that view, so it ends
                                // showing the last path.
                                if (i == 0) {
                                    Glide.with(owner).load(photos!!.paths!![i])
                                        .into(findViewById<ImageView>(R.id.bqtt_zkrbt))
                                } else {
                                    Glide.with(owner).load(photos!!.paths!![i])
                                        .into(findViewById<ImageView>(R.id.vxmma_mdne))
                                }
                            }
                        }
                    }
                }
            }
        }
    }
}
