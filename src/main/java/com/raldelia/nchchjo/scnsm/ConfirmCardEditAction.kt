/*
 * Copies the edited working list in copyPhotos back into marketPhotos when that list exists,
 * otherwise into photos. It then reloads the first one or two previews with Glide and closes the
 * edit panel.
 */
package com.raldelia.nchchjo.scnsm

import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.lxbc.translator.king.R
import java.util.ArrayList

internal class ConfirmCardEditAction(private val owner: MALSKWKEL) : Function0<Unit> {
    override fun invoke() {
        // The target list is picked by the same marketPhotos check EditCardAction used to pick its
        // source, so an edit returns to the list it was copied from.
        if (owner.marketPhotos != null) {
            // The target gets a fresh list rather than copyPhotos' own list, so later edits to the
            // working copy do not reach the confirmed list.
            val files = ArrayList<String>()
            files.addAll(owner.copyPhotos!!.paths!!)
            owner.marketPhotos!!.paths = files
            // Index 0 is read without a size check, so this needs at least one path.
            Glide.with(owner).load(owner.marketPhotos!!.paths!![0]).into(owner.findViewById<ImageView>(R.id
                    .bqtt_zkrbt))
            // A second preview loads only for two or more paths. With exactly one path, vxmma_mdne
            // is hidden instead.
            if (owner.marketPhotos!!.paths!!.size >= 2) {
                Glide.with(owner).load(owner.marketPhotos!!.paths!![1]).into(owner.findViewById<ImageView>(R
                        .id.vxmma_mdne))
            } else {
                owner.findViewById<ImageView>(R.id.vxmma_mdne).visibility = View.GONE
            }
        } else {
            val files = ArrayList<String>()
            files.addAll(owner.copyPhotos!!.paths!!)
            owner.photos!!.paths = files
            Glide.with(owner).load(owner.photos!!.paths!![0]).into(owner.findViewById<ImageView>(R.id
                    .bqtt_zkrbt))
            if (owner.photos!!.paths!!.size >= 2) {
                Glide.with(owner).load(owner.photos!!.paths!![1]).into(owner.findViewById<ImageView>(R.id
                        .vxmma_mdne))
            } else {
                owner.findViewById<ImageView>(R.id.vxmma_mdne).visibility = View.GONE
            }
        }
        // Pairs with showLeftTwo in EditCardAction.
        owner.closeLeftTwo()
    }
}
