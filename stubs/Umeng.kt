// Stand-in for Umeng analytics (com.umeng.analytics): there is no analytics service here, so an event goes
// nowhere.
package com.umeng.analytics

import android.content.Context

object MobclickAgent {
    @JvmStatic
    fun onEvent(context: Context, eventId: String) {}
}
