// Stand-in for the ad service's calls (an ad service is not rebuilt here): no ad is shown, and the action
// that waits for an ad runs at once.
package com.lsmdkd.cndkkew

import android.app.Activity
import android.view.ViewGroup

fun loadInter(activity: Activity, action: () -> Unit) = action()

fun loadFull(activity: Activity, action: () -> Unit) = action()

fun loadNative(activity: Activity, container: ViewGroup, type: Int = 0) {}
