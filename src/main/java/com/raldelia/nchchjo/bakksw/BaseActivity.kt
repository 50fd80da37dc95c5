package com.raldelia.nchchjo.bakksw

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.androidx.utils.PlateInsideActivityUtil

/**
 * Base screen: shows setZsLayoutId(), then runs initViewZs and initZsData. Every open screen stands on
 * the platform's activity stack, so popAllActivity() ends the app.
 */
abstract class BaseActivity : AppCompatActivity() {
    abstract fun setZsLayoutId(): Int

    abstract fun initViewZs(savedInstanceState: Bundle?)

    abstract fun initZsData()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        PlateInsideActivityUtil.getInstance().addActivity(this)
        setContentView(setZsLayoutId())
        initViewZs(savedInstanceState)
        initZsData()
    }

    override fun onDestroy() {
        super.onDestroy()
        PlateInsideActivityUtil.getInstance().removeActivity(this)
    }
}
