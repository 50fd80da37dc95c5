/*
 * Opens the crop view through showCorp(true), and SaveCropAction closes it again.
 */
package com.raldelia.nchchjo.scnsm

internal class CropAction(private val owner: MALSKWKEL) : Function0<Unit> {
    override fun invoke() {
        owner.showCorp(true)
    }
}
