// Stand-in for the platform's switch service (com.androidx.basis, not served): a switch is off unless the
// key-value store holds it as on under basis_task_<event>.
package com.androidx.basis

import com.androidx.utils.PlateMmkvUtils

object BasisTask {
    fun exeTaskEventResultBoolen(param: Any?, event: Int) = PlateMmkvUtils.getBoolean("basis_task_$event")
}
