package com.raldelia.nchchjo.fkdksw

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager

/**
 * Base dialog fragment: its content is getLayoutId(), and viewCreated runs once that view is there.
 */
abstract class BaseDialogFragment : DialogFragment() {
    abstract fun getLayoutId(): Int

    open fun viewCreated(view: View, savedInstanceState: Bundle?) {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(getLayoutId(), container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewCreated(view, savedInstanceState)
    }

    override fun getView(): View = super.getView()!!

    /** Shows the dialog at once, after a dismissal of it that is still pending. */
    fun showDialog(manager: FragmentManager) {
        manager.executePendingTransactions()
        if (!isAdded) showNow(manager, javaClass.simpleName)
    }
}
