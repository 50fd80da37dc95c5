/*
 * Copies the qrtext of photos to the system clipboard as a plain-text clip and shows a short
 * toast. Nothing happens when photos or its qrtext is null.
 */
package com.raldelia.nchchjo.scnsm

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.widget.Toast

internal class CopyQrTextAction(private val owner: MALSKWKEL) : Function0<Unit> {
    override fun invoke() {
        owner.photos?.qrtext?.let {
            val cmb = owner.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clipData = ClipData.newPlainText("Label", it)
            cmb.primaryClip = clipData
            Toast.makeText(owner.application, "复制成功", Toast.LENGTH_SHORT).show()
        }
    }
}
