package com.raldelia.nchchjo.scnsm

import java.util.ArrayList

internal class EditCardAction(private val owner: MALSKWKEL) : Function0<Unit> {
    override fun invoke() {
        if (owner.marketPhotos != null) {
            val files = ArrayList<String>()
            files.addAll(owner.marketPhotos!!.paths!!)
            // Editing works on a fresh list, so the source list changes only when
            // ConfirmCardEditAction copies it back.
            owner.copyPhotos!!.paths = files
        } else {
            val files = ArrayList<String>()
            files.addAll(owner.photos!!.paths!!)
            owner.copyPhotos!!.paths = files
        }
        owner.mAdapter.setNewInstance(owner.copyPhotos!!.paths)
        owner.showLeftTwo()
    }
}
