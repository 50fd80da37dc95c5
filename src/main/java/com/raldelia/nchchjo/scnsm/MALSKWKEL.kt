/*
 * Shows the photos passed in through the launching Intent in a ViewPager2 and lets the user crop,
 * rotate, retake, remove or recognise them before returning. The Intent extras "photos",
 * "contentType", "cardType" and "isEdit" are read once in initViewZs, and contentType decides the
 * title text and which toolbar buttons are visible. Button taps build small action objects that
 * receive this activity and are passed to loadInter or loadFull. Recognition results come back
 * through the ScanViewModel LiveData watched in startObserve, and each success opens
 * IdentifyResultActivity. Results from child screens return through onActivityResult: request 600
 * replaces one photo and request 777 finishes this page.
 */
package com.raldelia.nchchjo.scnsm

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.widget.NestedScrollView
import androidx.viewpager2.widget.ViewPager2

import com.baidu.ocr.ui.crop.CropView
import com.bumptech.glide.Glide
import com.lsmdkd.cndkkew.loadFull
import com.lsmdkd.cndkkew.loadInter
import com.nekdke.bnndde.MALSKWKEV
import com.nekdke.bnndde.WordsResultBean
import com.raldelia.nchchjo.bakksw.BaseVMActivity
import com.raldelia.nchchjo.fkdksw.CommonTipDialog
import com.androidx.utils.PlateMmkvUtils
import com.pskdke.eudhjsj.ToastUtils
import com.pskdke.eudhjsj.StatusBarUtils
import com.pskdke.eudhjsj.StringUtils
import com.pskdke.eudhjsj.ClickUtils

import com.lxbc.translator.king.R

import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * The public fields are shared with the action classes, which get this activity as their argument.
 * photos is the working set. When marketPhotos is non-null it takes precedence over photos for
 * cropping and for the edit-mode result. aginIndex is the slot that a request-600 result
 * overwrites.
 */
class MALSKWKEL : BaseVMActivity<ScanViewModel>() {
    var photos: MALSKWKEV? = null
    var contentType = 0
    var aginIndex = 0
    var isEdit = false
    var marketPhotos: MALSKWKEV? = null
    var copyPhotos: MALSKWKEV? = null
    var identifyText: MutableList<WordsResultBean> = ArrayList()
    /**
     * The adapter is created lazily on first use, so it is only built once photos is non-null or a
     * card copy is made.
     */
    val mAdapter: PhotoPagerAdapter by lazy { PhotoPagerAdapter(this) }
    var cardType: String? = null
    var progressDialog: ProcessingDialog? = null
    var commonTipDialog: CommonTipDialog? = null
    private var identifyTextDialog: IdentifyTextDialog? = null
    private var licenseTipDialog: LicenseTipDialog? = null
    /**
     * An empty action, passed to loadInter whenever the user moves to a page other than the first.
     */
    private val pageSelectAction: () -> Unit = {}

    override fun setZsLayoutId(): Int {
        return R.layout.zura_uxmwb
    }

    override fun onBackPressed() {
        showBackTip()
    }

    /**
     * Setup runs in a fixed order. The extras are read first, because every later branch tests
     * contentType, cardType or photos. Then the pager is filled and the toolbar is shaped for
     * contentType. The page callback and button listeners are attached last.
     */
    override fun initViewZs(savedInstanceState: Bundle?) {
        val titleView = findViewById<RelativeLayout>(R.id.yumhctk_jfmao)
        StatusBarUtils.setPaddingSmart(this, titleView)

        intent?.let {
            // If the extra is missing, photos stays null and the pager block below is skipped.
            // Later paths that use photos!!, such as showCardTwo and the result observers, would
            // then throw.
            photos = it.getParcelableExtra("photos")
            contentType = it.getIntExtra("contentType", 0)
            cardType = it.getStringExtra("cardType")
            isEdit = it.getBooleanExtra("isEdit", false)
            // In edit mode the button with id acexdv_xdhsy is hidden, which removes the
            // RemovePhotoAction entry point wired further down.
            if (isEdit) {
                findViewById<ImageView>(R.id.acexdv_xdhsy).visibility = View.GONE
            }
        }

        findViewById<ImageView>(R.id.fkvvmw_cbfosp).setOnClickListener {
            showBackTip()
        }

        // For these four types the button riwck_kzssaj gets new text and a click handler that runs
        // RemovePhotoAction through loadInter. It then does the same as the acexdv_xdhsy button.
        if (contentType == 7 || contentType == 8 || contentType == 9 || contentType == 13) {
            findViewById<TextView>(R.id.riwck_kzssaj).text = "重拍"
            findViewById<TextView>(R.id.riwck_kzssaj).setOnClickListener {
                loadInter(this, RemovePhotoAction(this))
            }
        }

        // The title text depends only on contentType. Values 10 and 11 have no branch here, so the
        // title keeps its layout text, although 10 still gets a toolbar below.
        when (contentType) {
            0 -> findViewById<TextView>(R.id.bpgqrr_eajswsb).text = "文件扫描"
            1 -> findViewById<TextView>(R.id.bpgqrr_eajswsb).text = "证件扫描"
            2 -> findViewById<TextView>(R.id.bpgqrr_eajswsb).text = "拍图识字"
            3 -> findViewById<TextView>(R.id.bpgqrr_eajswsb).text = "红酒识别"
            4 -> findViewById<TextView>(R.id.bpgqrr_eajswsb).text = "添加水印"
            5 -> findViewById<TextView>(R.id.bpgqrr_eajswsb).text = "格式转换"
            6 -> findViewById<TextView>(R.id.bpgqrr_eajswsb).text = "拍照翻译"
            7 -> findViewById<TextView>(R.id.bpgqrr_eajswsb).text = "营业执照核验"
            8 -> findViewById<TextView>(R.id.bpgqrr_eajswsb).text = "地标识别"
            9 -> findViewById<TextView>(R.id.bpgqrr_eajswsb).text = "车型识别"
            12 -> findViewById<TextView>(R.id.bpgqrr_eajswsb).text = "试卷分析"
            13 -> findViewById<TextView>(R.id.bpgqrr_eajswsb).text = "印章识别"
        }
        // Keeps one page on each side of the current one built, so swiping to a neighbour does not
        // wait for its image to bind.
        findViewById<ViewPager2>(R.id.kgdmd_weumomi_ebvxy).offscreenPageLimit = 1

        photos?.let {
            findViewById<ViewPager2>(R.id.kgdmd_weumomi_ebvxy).adapter = mAdapter
            mAdapter.setNewInstance(it.paths)
            // The counter starts at page 1. For example, three paths show "1/3". If paths is null,
            // the !! throws.
            findViewById<TextView>(R.id.lyalr_vdtv).text = "1/" + it.paths!!.size
        }

        // For identity cards and the two combined card types, the pager shows a copy of the paths
        // rather than the original list. The copy is a new ArrayList, so later changes made
        // through photos.paths do not reach copyPhotos. Any other cardType keeps the plain pager.
        if (contentType == 1) {
            if (cardType.equals("身份证") || cardType.equals("户口本(双拼)") || cardType.equals("卡证(双拼)")) {
                val path: MutableList<String> = ArrayList()
                path.addAll(photos!!.paths!!)
                copyPhotos = MALSKWKEV(
                    path,
                    photos!!.type,
                    photos!!.title,
                    cardType ?: "",
                    0,
                    photos!!.creatTime
                )
                // Called before the adapter swap. It needs at least one path, because it loads
                // index 0 without a size check.
                showCardTwo()
                copyPhotos?.let {
                    mAdapter.setNewInstance(it.paths)
                }
            }
        } else if (contentType == 2) {
            findViewById<TextView>(R.id.xidf_ztwkpmx).visibility = View.VISIBLE
            findViewById<TextView>(R.id.azkhz_tfkerhc).text = "裁剪图片"
            findViewById<TextView>(R.id.qjyr_opwzst).visibility = View.GONE
            findViewById<TextView>(R.id.sxcfkw_qxzrhh).visibility = View.VISIBLE
        } else if (contentType == 3 || contentType == 8 || contentType == 9 || contentType == 10 || contentType == 13) {
            findViewById<TextView>(R.id.azkhz_tfkerhc).visibility = View.GONE
            findViewById<TextView>(R.id.qjyr_opwzst).visibility = View.GONE
            findViewById<LinearLayout>(R.id.fyxdcbo_ijapjja_bcboeg).visibility = View.GONE
            findViewById<TextView>(R.id.rldyt_iojh).visibility = View.VISIBLE
            findViewById<TextView>(R.id.rldyt_iojh).text = "立即识别"
        } else if (contentType == 7) {
            findViewById<TextView>(R.id.azkhz_tfkerhc).visibility = View.GONE
            findViewById<TextView>(R.id.qjyr_opwzst).visibility = View.GONE
            findViewById<LinearLayout>(R.id.fyxdcbo_ijapjja_bcboeg).visibility = View.GONE
            findViewById<TextView>(R.id.rldyt_iojh).visibility = View.VISIBLE
            findViewById<TextView>(R.id.rldyt_iojh).text = "立即核验"
        } else if (contentType == 12) {
            findViewById<TextView>(R.id.xidf_ztwkpmx).visibility = View.VISIBLE
            findViewById<TextView>(R.id.azkhz_tfkerhc).text = "裁剪图片"
            findViewById<TextView>(R.id.qjyr_opwzst).visibility = View.VISIBLE
            findViewById<TextView>(R.id.sxcfkw_qxzrhh).visibility = View.VISIBLE
        }

        findViewById<ViewPager2>(R.id.kgdmd_weumomi_ebvxy).registerOnPageChangeCallback(object :
            ViewPager2.OnPageChangeCallback() {
            // The counter and arrow states are always worked out from photos, even when the
            // adapter holds copyPhotos. The copy has the same length, so the counts match. For
            // example, with 3 paths, position 0 gives "1/3" with back off and forward on. Position
            // 1 gives "2/3" with both on. Position 2 gives "3/3" with forward off. With a single
            // path, both arrows are turned off.
            override fun onPageSelected(position: Int) {
                if (position != 0) {
                    loadInter(this@MALSKWKEL, pageSelectAction)
                }
                photos?.let {
                    val currentPage = position + 1
                    findViewById<TextView>(R.id.lyalr_vdtv).text =
                        "$currentPage/${it.paths!!.size}"

                    // The single-page case is checked first, because with one path currentPage is
                    // both 1 and the last page. The later branches would then leave one arrow
                    // enabled.
                    if (it.paths!!.size == 1) {
                        findViewById<ImageView>(R.id.dywmosz_pyccel).isEnabled = false
                        findViewById<ImageView>(R.id.dywmosz_pyccel).setImageResource(R.mipmap.htuhxec_umfb)
                        findViewById<ImageView>(R.id.zqes_opldc_dbltc).isEnabled = false
                        findViewById<ImageView>(R.id.zqes_opldc_dbltc).setImageResource(R.mipmap.ynrk_ghpzai_wiiml)
                    } else if (currentPage == 1) {
                        findViewById<ImageView>(R.id.zqes_opldc_dbltc).isEnabled = false
                        findViewById<ImageView>(R.id.zqes_opldc_dbltc).setImageResource(R.mipmap.ynrk_ghpzai_wiiml)
                        findViewById<ImageView>(R.id.dywmosz_pyccel).isEnabled = true
                        findViewById<ImageView>(R.id.dywmosz_pyccel).setImageResource(R.mipmap.lwev_uzqn_jlrya)
                    } else if (currentPage == it.paths!!.size) {
                        findViewById<ImageView>(R.id.dywmosz_pyccel).isEnabled = false
                        findViewById<ImageView>(R.id.dywmosz_pyccel).setImageResource(R.mipmap.htuhxec_umfb)
                        findViewById<ImageView>(R.id.zqes_opldc_dbltc).isEnabled = true
                        findViewById<ImageView>(R.id.zqes_opldc_dbltc).setImageResource(R.mipmap.vxqnlom_agkaa)
                    } else {
                        findViewById<ImageView>(R.id.dywmosz_pyccel).isEnabled = true
                        findViewById<ImageView>(R.id.dywmosz_pyccel).setImageResource(R.mipmap.lwev_uzqn_jlrya)
                        findViewById<ImageView>(R.id.zqes_opldc_dbltc).isEnabled = true
                        findViewById<ImageView>(R.id.zqes_opldc_dbltc).setImageResource(R.mipmap.vxqnlom_agkaa)
                    }
                }
            }
        })

        // The back arrow steps the pager back one page. The callback above disables it on the
        // first page.
        findViewById<ImageView>(R.id.zqes_opldc_dbltc).setOnClickListener {
            findViewById<ViewPager2>(R.id.kgdmd_weumomi_ebvxy).setCurrentItem(
                findViewById<ViewPager2>(R.id.kgdmd_weumomi_ebvxy).currentItem - 1
            )
        }

        // The forward arrow steps one page ahead and is disabled on the last page.
        findViewById<ImageView>(R.id.dywmosz_pyccel).setOnClickListener {
            findViewById<ViewPager2>(R.id.kgdmd_weumomi_ebvxy).setCurrentItem(
                findViewById<ViewPager2>(R.id.kgdmd_weumomi_ebvxy).currentItem + 1
            )
        }

        findViewById<ImageView>(R.id.acexdv_xdhsy).setOnClickListener {
            loadInter(this, RemovePhotoAction(this))
        }

        // From here on, each toolbar button is registered through ClickUtils.doubleClick. Most
        // hand an action object to loadInter. Save-crop and identify use loadFull.
        ClickUtils.doubleClick(findViewById(R.id.qjyr_opwzst), object : ClickUtils.OnEvent {
            override fun onEventClick() {
                loadInter(this@MALSKWKEL, RetakeAction(this@MALSKWKEL))
            }
        })

        ClickUtils.doubleClick(findViewById(R.id.whiqa_eazo_yzycd), object : ClickUtils.OnEvent {
            override fun onEventClick() {
                loadInter(this@MALSKWKEL, CopyQrTextAction(this@MALSKWKEL))
            }
        })

        ClickUtils.doubleClick(findViewById(R.id.azkhz_tfkerhc), object : ClickUtils.OnEvent {
            override fun onEventClick() {
                loadInter(this@MALSKWKEL, CropAction(this@MALSKWKEL))
            }
        })

        // Cancelling the crop runs directly, with no loadInter step. showCorp(false) restores the
        // normal layout and clears the CropView's path.
        ClickUtils.doubleClick(findViewById(R.id.hrmc_abexjub), object : ClickUtils.OnEvent {
            override fun onEventClick() {
                showCorp(false)
            }
        })

        ClickUtils.doubleClick(findViewById(R.id.feyuwor_rolguw_whhcnp), object : ClickUtils.OnEvent {
            override fun onEventClick() {
                loadFull(this@MALSKWKEL, SaveCropAction(this@MALSKWKEL))
            }
        })

        ClickUtils.doubleClick(findViewById(R.id.xidf_ztwkpmx), object : ClickUtils.OnEvent {
            override fun onEventClick() {
                loadInter(this@MALSKWKEL, RotatePhotoAction(this@MALSKWKEL))
            }
        })

        ClickUtils.doubleClick(findViewById(R.id.caknei_udujuue), object : ClickUtils.OnEvent {
            override fun onEventClick() {
                loadInter(this@MALSKWKEL, EditCardAction(this@MALSKWKEL))
            }
        })

        // Closing the card-edit panel also runs directly, through closeLeftTwo.
        ClickUtils.doubleClick(findViewById(R.id.ueya_qelme), object : ClickUtils.OnEvent {
            override fun onEventClick() {
                closeLeftTwo()
            }
        })

        ClickUtils.doubleClick(findViewById(R.id.uxqjl_creb_pqgw), object : ClickUtils.OnEvent {
            override fun onEventClick() {
                loadInter(this@MALSKWKEL, ConfirmCardEditAction(this@MALSKWKEL))
            }
        })

        ClickUtils.doubleClick(findViewById(R.id.vdjru_nsbvo_zxeoxlq), object : ClickUtils.OnEvent {
            override fun onEventClick() {
                loadInter(this@MALSKWKEL, RotateCardCopyAction(this@MALSKWKEL))
            }
        })


        ClickUtils.doubleClick(findViewById(R.id.rldyt_iojh), object : ClickUtils.OnEvent {
            override fun onEventClick() {
                loadFull(this@MALSKWKEL, IdentifyAction(this@MALSKWKEL))
            }
        })

        ClickUtils.doubleClick(
            findViewById(R.id.fyxdcbo_ijapjja_bcboeg),
            object : ClickUtils.OnEvent {
                override fun onEventClick() {
                    loadInter(this@MALSKWKEL, IdentifyTextAction(this@MALSKWKEL))
                }
            })
    }

    /**
     * Updates the progress only while the progress dialog and its inner dialog exist and are
     * showing, and otherwise does nothing. The total is always the size of photos.paths, so photos
     * must be non-null whenever a dialog is on screen.
     */
    fun updateProgress(index: Int) {
        if (null != progressDialog && null != progressDialog!!.dialog) {
            if (progressDialog!!.dialog!!.isShowing) {
                progressDialog!!.updateProgress(index, photos!!.paths!!.size)
            }
        }
    }

    /**
     * closeLeftTwo and showLeftTwo flip the same five views to opposite states. Calling one after
     * the other returns the layout to where it started.
     */
    fun closeLeftTwo() {
        findViewById<FrameLayout>(R.id.vgvxt_fuvumn).visibility = View.GONE
        findViewById<NestedScrollView>(R.id.upryv_cyttlp_didxd).visibility = View.VISIBLE
        findViewById<RelativeLayout>(R.id.zkeo_lrzx).visibility = View.GONE
        findViewById<LinearLayout>(R.id.xmza_sdswfg).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.xwwgkg_jrjbcfg).visibility = View.GONE
    }

    fun showLeftTwo() {
        findViewById<FrameLayout>(R.id.vgvxt_fuvumn).visibility = View.VISIBLE
        findViewById<NestedScrollView>(R.id.upryv_cyttlp_didxd).visibility = View.GONE
        findViewById<RelativeLayout>(R.id.zkeo_lrzx).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.xmza_sdswfg).visibility = View.GONE
        findViewById<LinearLayout>(R.id.xwwgkg_jrjbcfg).visibility = View.VISIBLE
    }

    /**
     * Shows the card preview in place of the pager. The first path goes into one image view, and
     * the second goes into the other only if at least two paths exist. The crop and retake buttons
     * are hidden and the edit-card button is shown.
     */
    private fun showCardTwo() {
        findViewById<NestedScrollView>(R.id.upryv_cyttlp_didxd).visibility = View.VISIBLE
        findViewById<FrameLayout>(R.id.vgvxt_fuvumn).visibility = View.GONE

        Glide.with(this).load(photos!!.paths!![0]).into(findViewById<ImageView>(R.id.bqtt_zkrbt))
        if (photos!!.paths!!.size >= 2) {
            Glide.with(this).load(photos!!.paths!![1]).into(findViewById<ImageView>(R.id.vxmma_mdne))
        }

        findViewById<TextView>(R.id.azkhz_tfkerhc).visibility = View.GONE
        findViewById<TextView>(R.id.qjyr_opwzst).visibility = View.GONE
        findViewById<TextView>(R.id.caknei_udujuue).visibility = View.VISIBLE
        findViewById<LinearLayout>(R.id.xwwgkg_jrjbcfg).visibility = View.GONE
    }

    /**
     * The dialog is built once with the "identifyText" list object and reused on later calls. The
     * listener is set again on every call. Type codes: 0 asks before going back, 1 finishes with a
     * result, 3 goes to the previous page, and 4 (as 7, 8, 9 and 12) goes to the next page.
     */
    fun showIdentifyTextDialog(currentType: Int) {
        if (identifyTextDialog == null) {
            identifyTextDialog = IdentifyTextDialog(this, identifyText)
        }
        identifyTextDialog!!.showDialog(supportFragmentManager)
        identifyTextDialog!!.setOnSelectButtonListener(object :
            IdentifyTextDialog.OnSelectActionListener {
            override fun sure(type: Int) {
                if (type == 0) {
                    showBackTip()
                } else if (type == 1) {
                    // With no photos there is nothing to return, so the tap is ignored and the
                    // dialog's own handling is all that happens.
                    if (null == photos) {
                        return
                    }
                    if (progressDialog == null) {
                        progressDialog = ProcessingDialog(this@MALSKWKEL)
                    }
                    progressDialog!!.showDialog(supportFragmentManager)
                    // In edit mode the result is code 1009 and carries marketPhotos if set, or
                    // else photos. Otherwise the result is 999 with intent, which here is the
                    // activity's own launching Intent, because no local intent is declared in this
                    // branch. Both branches store "isrefresh" = true in PlateMmkvUtils before
                    // finishing.
                    if (isEdit) {
                        progressDialog?.dismiss()
                        PlateMmkvUtils.set("isrefresh", true)
                        val intent = Intent()
                        if (marketPhotos != null) {
                            intent.putExtra("photos", marketPhotos)
                        } else {
                            intent.putExtra("photos", photos)
                        }
                        setResult(1009, intent)
                        finish()
                    } else {
                        // updateProgress runs while the dialog is still showing, so its isShowing
                        // check passes. The dialog is then dismissed right before finish.
                        updateProgress(0)
                        progressDialog?.dismiss()
                        PlateMmkvUtils.set("isrefresh", true)
                        setResult(999, intent)
                        finish()
                    }
                } else if (type == 3) {
                    findViewById<ViewPager2>(R.id.kgdmd_weumomi_ebvxy).setCurrentItem(
                        findViewById<ViewPager2>(R.id.kgdmd_weumomi_ebvxy).currentItem - 1
                    )
                } else if (type == 4 || type == 7) {
                    findViewById<ViewPager2>(R.id.kgdmd_weumomi_ebvxy).setCurrentItem(
                        findViewById<ViewPager2>(R.id.kgdmd_weumomi_ebvxy).currentItem + 1
                    )
                } else if (type == 8) {
                    findViewById<ViewPager2>(R.id.kgdmd_weumomi_ebvxy).setCurrentItem(
                        findViewById<ViewPager2>(R.id.kgdmd_weumomi_ebvxy).currentItem + 1
                    )
                } else if (type == 9) {
                    findViewById<ViewPager2>(R.id.kgdmd_weumomi_ebvxy).setCurrentItem(
                        findViewById<ViewPager2>(R.id.kgdmd_weumomi_ebvxy).currentItem + 1
                    )
                } else if (type == 12) {
                    findViewById<ViewPager2>(R.id.kgdmd_weumomi_ebvxy).setCurrentItem(
                        findViewById<ViewPager2>(R.id.kgdmd_weumomi_ebvxy).currentItem + 1
                    )
                }
            }
        })
    }

    /**
     * When true, the pager and toolbars are swapped for the crop panel, and the CropView is loaded
     * with the image at the pager's current index. marketPhotos is used when set, and photos
     * otherwise. The size comparison skips loading when the index is past the end of the chosen
     * list. For example, with 2 paths and currentItem 2, nothing is loaded. If marketPhotos and
     * photos are both null, photos!! throws.
     */
    fun showCorp(ishowCorp: Boolean) {
        if (ishowCorp) {
            findViewById<FrameLayout>(R.id.vgvxt_fuvumn).visibility = View.GONE
            findViewById<LinearLayout>(R.id.xwwgkg_jrjbcfg).visibility = View.GONE
            findViewById<LinearLayout>(R.id.xmza_sdswfg).visibility = View.GONE
            findViewById<FrameLayout>(R.id.kjia_kpfrgqf_xaotxl).visibility = View.VISIBLE
            findViewById<RelativeLayout>(R.id.sybbc_lgubxrd_togey).visibility = View.VISIBLE

            if (marketPhotos != null) {
                if (marketPhotos!!.paths!!.size > findViewById<ViewPager2>(R.id.kgdmd_weumomi_ebvxy).currentItem) {
                    findViewById<CropView>(R.id.yktxnq_pcfs).setFilePath(
                        marketPhotos?.paths?.get(
                            findViewById<ViewPager2>(R.id.kgdmd_weumomi_ebvxy).currentItem
                        )
                    )
                }
            } else {
                if (photos!!.paths!!.size > findViewById<ViewPager2>(R.id.kgdmd_weumomi_ebvxy).currentItem) {
                    findViewById<CropView>(R.id.yktxnq_pcfs).setFilePath(
                        photos?.paths?.get(
                            findViewById<ViewPager2>(
                                R.id.kgdmd_weumomi_ebvxy
                            ).currentItem
                        )
                    )
                }
            }
        } else {
            findViewById<FrameLayout>(R.id.vgvxt_fuvumn).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.xwwgkg_jrjbcfg).visibility = View.VISIBLE
            findViewById<LinearLayout>(R.id.xmza_sdswfg).visibility = View.VISIBLE
            findViewById<FrameLayout>(R.id.kjia_kpfrgqf_xaotxl).visibility = View.GONE
            findViewById<RelativeLayout>(R.id.sybbc_lgubxrd_togey).visibility = View.GONE
            // Clearing the path lets the next showCorp(true) load a fresh file instead of keeping
            // the previous image.
            findViewById<CropView>(R.id.yktxnq_pcfs).setFilePath(null)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        try {
            super.onActivityResult(requestCode, resultCode, data)
            // A 600/601 reply with at least one path puts its first path into slot aginIndex of
            // photos, and into marketPhotos if set. Then only that adapter item is refreshed.
            // aginIndex must be a valid index in both lists, or the assignment throws inside the
            // try.
            if (requestCode == 600 && resultCode == 601 && data != null) {
                val intentPhotos = data.getParcelableExtra<MALSKWKEV>("photos")
                if (intentPhotos != null && intentPhotos.paths != null && intentPhotos.paths!!.size > 0) {
                    if (photos != null) {
                        photos!!.paths!![aginIndex] = intentPhotos.paths!![0]
                        if (marketPhotos != null) {
                            marketPhotos!!.paths!![aginIndex] = intentPhotos.paths!![0]
                        }
                        mAdapter.notifyItemChanged(aginIndex)
                    }
                }
            }

            // Both 778 and 779 replies from IdentifyResultActivity close this page with result 999
            // and no data Intent.
            if (requestCode == 777 && resultCode == 778) {
                setResult(999)
                finish()
            }
            if (requestCode == 777 && resultCode == 779) {
                setResult(999)
                finish()
            }
        } catch (e: Exception) {

        }

    }

    /**
     * The dialog is built once and reused. Its confirm listener is set on every call, so
     * confirming always finishes this activity. Cancelling leaves the page open. The title and
     * message are applied again after show.
     */
    private fun showBackTip() {
        if (null == commonTipDialog) {
            commonTipDialog =
                CommonTipDialog(this, "提示", "返回将放弃已拍摄页面，确认返回吗？")
        }
        commonTipDialog!!.setConfirmListen(object : CommonTipDialog.OnClickListen {
            override fun onClickConfrim() {
                finish()
            }
        })
        commonTipDialog!!.show()
        commonTipDialog!!.setTitle("提示")
        commonTipDialog!!.setType("返回将放弃已拍摄页面，确认返回吗？")
    }

    override fun initZsData() {
    }

    /**
     * Each observer dismisses the progress dialog whatever the outcome. Every successful result
     * opens "IdentifyResultActivity" with request 777, so its 778 or 779 reply finishes this page above.
     * "typeResult" is 1 for the business licence, 3 for location, 4 for car and 5 for seal.
     */
    override fun startObserve() {
        // A missing words_result shows LicenseTipDialog. Its confirm listener is a
        // FinishOnClickListener built with this activity. Otherwise the recognised words are sent
        // on to the result screen.
        mViewModel.businessLicenseData.observe(this) {
            if (null == it?.words_result) {
                if (licenseTipDialog == null) {
                    licenseTipDialog = LicenseTipDialog(this)
                }
                licenseTipDialog!!.setConfirmListen(FinishOnClickListener(this))
                licenseTipDialog!!.show()
            } else {
                startActivityForResult(
                    Intent(this, IdentifyResultActivity::class.java)
                        .putExtra("typeResult", 1)
                        .putExtra("businessLicenseResult", it.words_result),
                    777
                )
            }
            progressDialog?.dismiss()
        }

        mViewModel.locationIdentyData.observe(this) {
            // A location result counts only when "landmark" passes "StringUtils.isNotEmpty".
            if (null == it?.result || !StringUtils.isNotEmpty(it.result!!.landmark)) {
                ToastUtils.showShort("无识别结果")
            } else {
                // The result screen gets the first path of photos as its image, whichever page is
                // showing. The same holds for the car and seal observers below.
                startActivityForResult(
                    Intent(this, IdentifyResultActivity::class.java)
                        .putExtra("typeResult", 3)
                        .putExtra("image", photos!!.paths!![0])
                        .putExtra("locationResult", it), 777
                )
            }
            progressDialog?.dismiss()
        }

        mViewModel.carIdentyData.observe(this) {
            // Car and seal results count as found whenever result is non-null, with no check on
            // the fields inside it.
            if (null == it?.result) {
                ToastUtils.showShort("无识别结果")
            } else {
                startActivityForResult(
                    Intent(this, IdentifyResultActivity::class.java)
                        .putExtra("typeResult", 4)
                        .putExtra("image", photos!!.paths!![0])
                        .putExtra("carResult", it), 777
                )
            }
            progressDialog?.dismiss()
        }

        mViewModel.sealIdentyData.observe(this) {
            if (null == it?.result) {
                ToastUtils.showShort("无识别结果")
            } else {
                startActivityForResult(
                    Intent(this, IdentifyResultActivity::class.java)
                        .putExtra("typeResult", 5)
                        .putExtra("image", photos!!.paths!![0])
                        .putExtra("sealResult", it), 777
                )
            }
            progressDialog?.dismiss()
        }
    }

    /**
     * Gets the ScanViewModel through Koin's getViewModel, which scopes it to this activity, and
     * BaseVMActivity exposes it as mViewModel.
     */
    override fun initVM(): ScanViewModel {
        return getViewModel()
    }

}
