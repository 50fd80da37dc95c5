/*
 * Calls finish on the held owner when the dialog's confirm callback runs.
 */
package com.raldelia.nchchjo.scnsm

class FinishOnClickListener(var owner: MALSKWKEL) : LicenseTipDialog.OnClickListen {
    override fun onClickConfrim() {
        owner.finish()
    }
}
