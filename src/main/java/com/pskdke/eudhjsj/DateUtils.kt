package com.pskdke.eudhjsj

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object DateUtils {
    /** Date and time of ms for a title, such as 2024-05-01 09:30. */
    fun convertMsToDate1(ms: Long): String = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(Date(ms))
}
