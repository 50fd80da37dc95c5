package com.raldelia.nchchjo.scnsm

/**
 * Recognises the first photo as the screen's kind (7 business licence, 8 landmark, 9 car, 13 seal) behind
 * the progress dialog; the screen's observers take the answer from there.
 */
internal class IdentifyAction(private val owner: MALSKWKEL) : Function0<Unit> {
    override fun invoke() {
        if (owner.progressDialog == null) owner.progressDialog = ProcessingDialog(owner)
        owner.progressDialog!!.showDialog(owner.supportFragmentManager)
        owner.mViewModel.identify(owner.contentType, owner.photos!!.paths!![0])
    }
}
