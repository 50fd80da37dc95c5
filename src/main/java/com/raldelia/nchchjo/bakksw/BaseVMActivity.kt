package com.raldelia.nchchjo.bakksw

import android.os.Bundle
import androidx.lifecycle.ViewModel

/**
 * Base screen with a view model: mViewModel comes from initVM() before the views are set up, and
 * startObserve() runs once they are.
 */
abstract class BaseVMActivity<VM : ViewModel> : BaseActivity() {
    lateinit var mViewModel: VM

    abstract fun initVM(): VM

    abstract fun startObserve()

    override fun onCreate(savedInstanceState: Bundle?) {
        mViewModel = initVM()
        super.onCreate(savedInstanceState)
        startObserve()
    }
}
