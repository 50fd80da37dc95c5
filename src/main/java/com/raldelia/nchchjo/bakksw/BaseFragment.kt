package com.raldelia.nchchjo.bakksw

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel

/**
 * Base fragment: shows setLayoutResId(); once its views are there it takes mViewModel from initVM() and
 * runs initView, initData and startObserve.
 */
abstract class BaseFragment<VM : ViewModel> : Fragment() {
    lateinit var mViewModel: VM

    abstract fun setLayoutResId(): Int

    abstract fun initView()

    abstract fun initData()

    abstract fun initVM(): VM

    abstract fun startObserve()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(setLayoutResId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mViewModel = initVM()
        initView()
        initData()
        startObserve()
    }
}
