/*
 * Shows a dialog that pages through a list of recognized text entries one at a time and lets the
 * user edit, copy or share the current one. The 1-based index field is the shared cursor. The
 * arrow handlers move it, then refresh the counter label and the EditText from the entry it points
 * at. The TextWatcher writes edits back into that same entry. Every action is reported to the
 * listener as an integer code: 0 for the close icon, 1 for the bottom action, 3 for previous and 4
 * for next.
 */
package com.raldelia.nchchjo.scnsm

import android.app.Activity
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

import com.lsmdkd.cndkkew.hideSoftInput
import com.lsmdkd.cndkkew.loadFull
import com.lsmdkd.cndkkew.loadInter
import com.lxbc.translator.king.R
import com.lxbc.translator.king.ui.scan.laserscan.SimpleShareFileScan
import com.nekdke.bnndde.WordsResultBean
import com.raldelia.nchchjo.fkdksw.BaseDialogFragment
import com.pskdke.eudhjsj.ToastUtils

class IdentifyTextDialog : BaseDialogFragment {
    /**
     * 1-based position of the shown entry; every list access uses index - 1, so with 3 entries the
     * valid values are 1 to 3.
     */
    private var index = 1
    val activity: Activity
    /**
     * Every call site checks this for null before calling sure, so without a listener the action
     * codes are simply dropped.
     */
    var listener: OnSelectActionListener? = null
    var identifyTextData: List<WordsResultBean>? = null

    /**
     * Only the list reference is kept, so setWords calls from the text watcher change the caller's
     * WordsResultBean objects directly.
     */
    constructor(activity: Activity, identifyTextData: List<WordsResultBean>?) : super() {
        this.activity = activity
        this.identifyTextData = identifyTextData
    }

    /**
     * Writes the same field that callers can also assign directly.
     */
    fun setOnSelectButtonListener(listener: OnSelectActionListener?) {
        this.listener = listener
    }

    override fun getLayoutId(): Int {
        return R.layout.kkqo_gpqmw_ektm
    }

    override fun viewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onCreate(savedInstanceState)
        initView()
    }

    private fun initView() {
        // The close icon only reports code 0; dismissing the dialog is left to the listener.
        getView().findViewById<ImageView>(R.id.fkvvmw_cbfosp).setOnClickListener {
            if (listener != null) {
                listener!!.sure(0)
            }
        }
        // With null data, the editor seeding, counter and arrow wiring are skipped, but copy,
        // share and the bottom action are still wired.
        if (identifyTextData != null) {
            // Index starts at 1, so the editor is first filled from element 0.
            getView().findViewById<EditText>(R.id.mgwt_mfvqw)
                .setText(identifyTextData!![index - 1].getWords())
            // The counter row is made visible only for two or more entries; with 3 entries it
            // reads "1/3".
            if (identifyTextData!!.size > 1) {
                getView().findViewById<LinearLayout>(R.id.xwwgkg_jrjbcfg).setVisibility(View.VISIBLE)
                getView().findViewById<TextView>(R.id.lyalr_vdtv).setText(
                    index.toString() + "/" + identifyTextData!!.size,
                )
            }
            getView().findViewById<TextView>(R.id.lyalr_vdtv).setSelected(false)
            // The toggle keeps its state in the view's selected flag: each click flips the flag,
            // then the new value picks the branch.
            getView().findViewById<TextView>(R.id.xwybrx_uurrlpp_xclv).setOnClickListener {
                getView().findViewById<TextView>(R.id.xwybrx_uurrlpp_xclv).setSelected(
                    !getView().findViewById<TextView>(R.id.xwybrx_uurrlpp_xclv).isSelected(),
                )
                if (getView().findViewById<TextView>(R.id.xwybrx_uurrlpp_xclv).isSelected()) {
                    // When selected, the icon swap, label change, hiding of the dansg_ejrvs_zzame
                    // panel and keyboard dismissal all run inside the loadInter callback. The
                    // deselected branch restores the icon, label and panel directly.
                    loadInter(activity) {
                        getView().findViewById<TextView>(R.id.xwybrx_uurrlpp_xclv)
                            .setCompoundDrawablesWithIntrinsicBounds(null, 
                                null,
                                resources.getDrawable(R.mipmap.kjxo_pkpu),
                                null,
                            )
                        getView().findViewById<TextView>(R.id.xwybrx_uurrlpp_xclv)
                            .setText("隐藏图片")
                        getView().findViewById<LinearLayout>(R.id.dansg_ejrvs_zzame)
                            .setVisibility(View.GONE)
                        getView().findViewById<TextView>(R.id.xwybrx_uurrlpp_xclv)
                            .hideSoftInput()
                    }
                } else {
                    getView().findViewById<TextView>(R.id.xwybrx_uurrlpp_xclv)
                        .setCompoundDrawablesWithIntrinsicBounds(null, 
                            null,
                            resources.getDrawable(R.mipmap.kbeka_sdvl_pavx),
                            null,
                        )
                    getView().findViewById<TextView>(R.id.xwybrx_uurrlpp_xclv)
                        .setText("校验图片")
                    getView().findViewById<LinearLayout>(R.id.dansg_ejrvs_zzame)
                        .setVisibility(View.VISIBLE)
                }
            }

            // Steps back one entry: decrements index, shows "index/size", loads that entry's
            // words, updates the arrow states and reports code 3. showAction disabling this arrow
            // at index 1 keeps index - 1 in range.
            getView().findViewById<ImageView>(R.id.zqes_opldc_dbltc).setOnClickListener {
                index--
                getView().findViewById<TextView>(R.id.lyalr_vdtv).text =
                    "" + index + "/" + identifyTextData!!.size
                // This setText fires the TextWatcher, which stores the trimmed text back into the
                // entry just loaded; "  abc " becomes "abc".
                getView().findViewById<EditText>(R.id.mgwt_mfvqw)
                    .setText(identifyTextData!![index - 1].getWords())
                showAction()
                if (listener != null) {
                    listener!!.sure(3)
                }
            }

            // Mirrors the back handler in the forward direction and reports code 4. With 3
            // entries, a click at 2 shows "3/3", and showAction then disables this arrow.
            getView().findViewById<ImageView>(R.id.dywmosz_pyccel).setOnClickListener {
                index++
                getView().findViewById<TextView>(R.id.lyalr_vdtv).text =
                    "" + index + "/" + identifyTextData!!.size
                getView().findViewById<EditText>(R.id.mgwt_mfvqw)
                    .setText(identifyTextData!![index - 1].getWords())
                showAction()
                if (listener != null) {
                    listener!!.sure(4)
                }
            }
        }

        getView().findViewById<TextView>(R.id.whiqa_eazo_yzycd).setOnClickListener {
            // Inside the loadFull callback, puts the trimmed editor text on the clipboard as a
            // plain-text clip with a fixed label, then shows a short toast.
            loadFull(activity) {
                val cm = activity
                    .getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // 将文本内容放到系统剪贴板里。
                cm.setPrimaryClip(
                    ClipData.newPlainText(
                        "文字提取",
                        getView().findViewById<EditText>(R.id.mgwt_mfvqw).text.toString()
                            .trim(),
                    ),
                )
                ToastUtils.showShort("复制成功")
            }
        }
        getView().findViewById<TextView>(R.id.cicuunj_opajpdj).setOnClickListener {
            // Inside the loadInter callback, passes the trimmed editor text to
            // SimpleShareFileScan.openTextByApp.
            loadInter(activity) {
                SimpleShareFileScan.openTextByApp(
                    activity,
                    getView().findViewById<EditText>(R.id.mgwt_mfvqw)
                        .text.toString().trim(),
                )
            }
        }

        getView().findViewById<LinearLayout>(R.id.fyxdcbo_ijapjja_bcboeg).setOnClickListener {
            // Reports code 1 and then dismisses; with no listener set, the callback does nothing
            // and the dialog stays open.
            loadFull(activity) {
                if (listener != null) {
                    listener!!.sure(1)
                    dismiss()
                }
            }
        }

        getView().findViewById<EditText>(R.id.mgwt_mfvqw).addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int,
            ) {
            }

            override fun onTextChanged(
                s: CharSequence?,
                start: Int,
                before: Int,
                count: Int,
            ) {
            }

            // Stores every edit, trimmed, into the current entry, so an edit is kept when the user
            // pages away and back.
            override fun afterTextChanged(s: Editable?) {
                identifyTextData!![index - 1].setWords(s.toString().trim())
            }
        })
    }

    /**
     * Derives the arrow state from index. At 1 the back arrow is disabled, at the list size the
     * forward arrow is disabled, and in between both are enabled. Each state uses its own icon
     * pair.
     */
    private fun showAction() {
        if (index == 1) {
            getView().findViewById<ImageView>(R.id.zqes_opldc_dbltc).setEnabled(false)
            getView().findViewById<ImageView>(R.id.zqes_opldc_dbltc)
                .setImageResource(R.mipmap.ynrk_ghpzai_wiiml)
            getView().findViewById<ImageView>(R.id.dywmosz_pyccel).setEnabled(true)
            getView().findViewById<ImageView>(R.id.dywmosz_pyccel)
                .setImageResource(R.mipmap.lwev_uzqn_jlrya)
        } else if (index == identifyTextData!!.size) {
            getView().findViewById<ImageView>(R.id.zqes_opldc_dbltc).setEnabled(true)
            getView().findViewById<ImageView>(R.id.zqes_opldc_dbltc)
                .setImageResource(R.mipmap.vxqnlom_agkaa)
            getView().findViewById<ImageView>(R.id.dywmosz_pyccel).setEnabled(false)
            getView().findViewById<ImageView>(R.id.dywmosz_pyccel)
                .setImageResource(R.mipmap.htuhxec_umfb)
        } else {
            getView().findViewById<ImageView>(R.id.zqes_opldc_dbltc).setEnabled(true)
            getView().findViewById<ImageView>(R.id.zqes_opldc_dbltc)
                .setImageResource(R.mipmap.vxqnlom_agkaa)
            getView().findViewById<ImageView>(R.id.dywmosz_pyccel).setEnabled(true)
            getView().findViewById<ImageView>(R.id.dywmosz_pyccel)
                .setImageResource(R.mipmap.lwev_uzqn_jlrya)
        }
    }

    /**
     * The single callback that receives the integer action codes sent by the click handlers.
     */
    interface OnSelectActionListener {
        fun sure(type: Int)
    }
}
