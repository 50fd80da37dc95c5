package com.dormenix.fhodod

import android.animation.AnimatorSet
import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.Window
import android.view.WindowManager

/**
 * Base dialog: its content is getContentViewId(), as wide as setWidthScale() of the screen (0.8 unless
 * given), and init() runs once the content is set. The animations of setEnterAnim() and setExitAnim()
 * play on show and dismiss when there are any.
 */
abstract class BaseDialog(context: Context) : Dialog(context) {
    val mcontext: Context = context

    abstract fun getContentViewId(): Int

    open fun setWidthScale(): Float = 0.8f

    abstract fun init()

    open fun setEnterAnim(): AnimatorSet? = null

    open fun setExitAnim(): AnimatorSet? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requestWindowFeature(Window.FEATURE_NO_TITLE)
        setContentView(getContentViewId())
        val width = (context.resources.displayMetrics.widthPixels * setWidthScale()).toInt()
        window?.setLayout(width, WindowManager.LayoutParams.WRAP_CONTENT)
        init()
    }

    override fun show() {
        super.show()
        setEnterAnim()?.start()
    }

    override fun dismiss() {
        setExitAnim()?.start()
        super.dismiss()
    }
}
