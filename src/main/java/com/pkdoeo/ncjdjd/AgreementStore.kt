package com.pkdoeo.ncjdjd

import com.androidx.utils.PlateMmkvUtils

/** Whether the user accepted the user agreement and privacy policy. */
object AgreementStore {
    fun saveAgreement(accepted: Boolean) = PlateMmkvUtils.set("agreement_accepted", accepted)

    fun isAccepted() = PlateMmkvUtils.getBoolean("agreement_accepted")
}
