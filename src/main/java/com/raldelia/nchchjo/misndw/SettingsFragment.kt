/*
 * Builds a settings screen whose rows open pages, toggle push messages, check for a newer version,
 * or run a two-step unregister flow and a delete flow. initView wires each row through
 * ClickUtils.doubleClick or click, and most rows act only inside the callback passed to loadInter.
 * The version row sends an UpdateRequest to the view model, and the observer set in startObserve
 * answers with VersionUpdateDialog or a toast. Both confirmation flows post mExitTask on mHandler,
 * which after 3000 ms clears stored agreement, push and login values and pops all activities. The
 * "isFirst3" flag set in initView makes the next onResume that reads it call loadNative and reset
 * it.
 */
package com.raldelia.nchchjo.misndw

import android.graphics.Paint
import android.os.Handler
import android.os.Looper
import android.view.View
import android.widget.Toast

import androidx.lifecycle.Observer

import com.androidx.basis.BasisTask
import com.androidx.utils.PlateInsideActivityUtil
import com.androidx.utils.PlateMmkvUtils
import com.google.gson.Gson
import com.dormenix.fhodod.DeleteUserDialog
import com.dormenix.fhodod.UnregisterDialog
import com.dormenix.fhodod.VersionUpdateDialog
import com.lsmdkd.cndkkew.click
import com.lsmdkd.cndkkew.loadInter
import com.lsmdkd.cndkkew.loadNative
import com.lxbc.translator.king.R
import com.nckkd.eodkkd.SettingsViewModel
import com.nekdke.bnndde.UpdateRequest
import com.nekdke.bnndde.VersionInfo
import com.pkdoeo.ncjdjd.AgreementStore
import com.pkdoeo.ncjdjd.PushSettings
import com.raldelia.nchchjo.bakksw.BaseFragment
import com.raldelia.nchchjo.wdbkks.WebUtils
import com.pskdke.eudhjsj.AppInfo
import com.pskdke.eudhjsj.ChannelUtils
import com.pskdke.eudhjsj.ClickUtils
import com.pskdke.eudhjsj.StatusBarUtils
import com.pskdke.eudhjsj.ToastUtils
import com.pskdke.eudhjsj.VersionChecker

import com.umeng.analytics.MobclickAgent

import kotlinx.android.synthetic.main.pjench_ptwvces.*

import org.jetbrains.anko.startActivity
import org.koin.androidx.viewmodel.ext.android.getViewModel

/**
 * Screen bound to SettingsViewModel through initVM; its dialogs are built on first use and then
 * reused.
 */
class SettingsFragment : BaseFragment<SettingsViewModel>() {

    /**
     * First unregister step, built with mode 0 on the first tap and reused for later taps.
     */
    private var unRegistAccountDialog: UnregisterDialog? = null

    /**
     * Second unregister step, built with mode 1 in showUnRegistAccoutTwo and reused after.
     */
    private var unRegistAccountDialogTwo:UnregisterDialog? = null

    /**
     * Built inside the loadInter callback on the first tap of the delete row.
     */
    private var deleteUserDialog: DeleteUserDialog? = null

    /**
     * Replaced by a new instance each time the observer finds a newer version.
     */
    private var versionDialog: VersionUpdateDialog? = null

    override fun setLayoutResId(): Int = R.layout.pjench_ptwvces


    override fun initView() {
        // Read and cleared in onResume, so loadNative runs once for this setting of the flag.
        PlateMmkvUtils.set("isFirst3", true)
        StatusBarUtils.setPaddingSmart(this.requireActivity(), yumhctk_jfmao)
        StatusBarUtils.darkMode(requireActivity(), true)
        // Plain assignment, so underline becomes the only paint flag on this text.
        gkwbcev_pgrke.paint.flags = Paint.UNDERLINE_TEXT_FLAG //下划线
        ClickUtils.doubleClick(gkwbcev_pgrke, object : ClickUtils.OnEvent{
            override fun onEventClick() {
                WebUtils.showWeb(requireContext(), "https://beian.miit.gov.cn/#/Integrated/recordQuery", "备案", 1)
            }
        })
        //是否接收消息推送
        nzqns_fwnuaq.isSelected = PushSettings.instance.push
        // Here loadInter gets an empty callback, so the toggle below runs at once and the stored
        // push value always follows the view's selected state.
        click(nzqns_fwnuaq){
            loadInter(requireActivity()){}
            nzqns_fwnuaq.isSelected = !nzqns_fwnuaq.isSelected
            PushSettings.instance.push = nzqns_fwnuaq.isSelected
        }

        // The Boolean from task 5 decides visibility; GONE also removes the row from layout.
        if (BasisTask.exeTaskEventResultBoolen(null, 5)) {
            qywfk_ybiri_pzzm.visibility = View.VISIBLE

        } else {
            qywfk_ybiri_pzzm.visibility = View.GONE
        }
        // For version name 1.2.0 this shows "V 1.2.0".
        lidipa_svcne_nzqmvwe.text = "V ${AppInfo.getAppVersionName()}"
        ClickUtils.doubleClick(qywfk_ybiri_pzzm, object : ClickUtils.OnEvent{
            override fun onEventClick() {
                loadInter(requireActivity()){
                    requireActivity().startActivity<AboutActivity>()
                }
            }
        })
        ClickUtils.doubleClick(ptsjw_sglm, object : ClickUtils.OnEvent{
            override fun onEventClick() {
                loadInter(requireActivity()){
                    requireActivity().startActivity<FeedbackActivity>()
                }
            }
        })
        // Opens the same AboutActivity as the row above.
        ClickUtils.doubleClick(ezsimvo_ufcnlxr_szlby, object : ClickUtils.OnEvent{
            override fun onEventClick() {
                loadInter(requireActivity()){
                    requireActivity().startActivity<AboutActivity>()
                }
            }
        })
        ClickUtils.doubleClick(fuuiti_vdeze, object : ClickUtils.OnEvent{
            override fun onEventClick() {
                loadInter(requireActivity()){
                    // The event is logged only once loadInter calls back, just before the page
                    // opens by key.
                    MobclickAgent.onEvent(requireActivity(), "ysxy")
                    WebUtils.showWeb(requireActivity(), "privacy_agreement", "隐私政策", 0)
                }
            }
        })
        ClickUtils.doubleClick(unpuks_pvrd_kklr, object : ClickUtils.OnEvent{
            override fun onEventClick() {
                loadInter(requireActivity()){
                    MobclickAgent.onEvent(requireActivity(), "yhxy")
                    WebUtils.showWeb(requireActivity(), "user_agreement", "用户协议", 0)
                }
            }
        })
        //版本升级
        ClickUtils.doubleClick(dkrfkj_aqsedj, object : ClickUtils.OnEvent{
            override fun onEventClick() {
                loadInter(requireActivity()){
                    //开始检测是否需要更新版本
                    val updateRequest = UpdateRequest().apply {
                        // These three fields make up the whole request for version info.
                        appSource = "vvfyw"
                        channelName = ChannelUtils.getChannel(requireActivity())
                        configKey = "version_message_info"
                    }
                    // The answer comes back through data, handled in startObserve.
                    mViewModel.getMainUpdate(updateRequest)
                }
            }
        })
        // A channel beginning with "vivo" hides this row, and with it the only way into the
        // unregister flow.
        efekkd_ngyhyju.setVisibility(if (ChannelUtils.getChannel(requireActivity()).startsWith("vivo")){
            View.GONE
        }
        else {View.VISIBLE})
        //注销
        ClickUtils.doubleClick(efekkd_ngyhyju, object : ClickUtils.OnEvent{
            override fun onEventClick() {
                    // Unlike most rows, this one does not wait for loadInter before showing its
                    // dialog.
                    if (unRegistAccountDialog == null){
                        unRegistAccountDialog = UnregisterDialog(requireActivity(), 0)
                    }
                    // The listener is set again on every show; agreeing moves on to the second
                    // step.
                    unRegistAccountDialog!!.apply {
                        setSurekListen(object : UnregisterDialog.OnClickListen{
                            override fun onClickAgree() {
                                showUnRegistAccoutTwo()
                            }

                        })
                        show()
                    }
            }
        })
        //删除和注销
        ClickUtils.doubleClick(xpvg_cwyx_dtet, object : ClickUtils.OnEvent{
            override fun onEventClick() {
                loadInter(requireActivity()){
                    if (deleteUserDialog == null){
                        deleteUserDialog = DeleteUserDialog(requireActivity())
                    }
                    deleteUserDialog!!.apply {
                        setSureListen(object : DeleteUserDialog.OnClickListen{
                            override fun onClickSure() {
                                Toast.makeText(requireActivity(),"已撤销协议，3s后将自动退出应用",Toast.LENGTH_SHORT).show()
                                // mExitTask runs 3000 ms later, after the toast has been shown.
                                mHandler.postDelayed(mExitTask,3000)
                            }

                        })
                        show()
                    }
                }
            }
        })
        ClickUtils.doubleClick(hviimv_yzvdj, object : ClickUtils.OnEvent{
            override fun onEventClick() {
                loadInter(requireActivity()){
                    WebUtils.showWeb(requireActivity(), "sdk_list_agreement", "第三方SDK列表")
                }
            }
        })
        ClickUtils.doubleClick(fmgriz_dpfdhya_sliryr, object : ClickUtils.OnEvent{
            override fun onEventClick() {
                loadInter(requireActivity()){
                    WebUtils.showWeb(requireActivity(), "detailed_list_agreement", "收集个人信息明示清单")
                }
            }
        })
    }

    /**
     * Bound to the main looper, so mExitTask runs on the UI thread.
     */
    private val mHandler = Handler(Looper.getMainLooper())

    /**
     * Second confirmation; only agreeing here schedules the exit, the first step alone clears
     * nothing.
     */
    fun showUnRegistAccoutTwo() {
        if (unRegistAccountDialogTwo == null){
            unRegistAccountDialogTwo = UnregisterDialog(requireActivity(), 1)
        }
        unRegistAccountDialogTwo!!.apply {
            setSurekListen(object : UnregisterDialog.OnClickListen{
                override fun onClickAgree() {
                    Toast.makeText(requireActivity(),"已注销，3s后将自动退出应用",Toast.LENGTH_SHORT).show()
                    mHandler.postDelayed(mExitTask,3000)
                }

            })
            show()
        }
    }

    /**
     * Declared after mHandler, so mHandler is already set when this Runnable is built and run.
     */
    private val mExitTask: Runnable = Runnable {
        /**
         * 定时任务
         */
        mHandler.removeCallbacksAndMessages(null)
        // Stored values are cleared before activities are popped, so they are written even as the
        // app closes.
        AgreementStore.saveAgreement(false)
        PushSettings.instance.push = false
        PlateMmkvUtils.set("login_token", "")
        PlateMmkvUtils.set("is_login", false)
        PlateMmkvUtils.set("login_phone", "")
        PlateInsideActivityUtil.getInstance().popAllActivity()
    }

    /**
     * Left empty; all setup is done in initView.
     */
    override fun initData() {

    }

    /**
     * The view model is supplied by Koin.
     */
    override fun initVM(): SettingsViewModel = getViewModel()

    override fun startObserve() {
        mViewModel?.apply {
            data.observe(this@SettingsFragment, Observer {
                // configValue is parsed before status is checked, so this runs for every reply.
                val versionInfo = Gson().fromJson(it.configValue, VersionInfo::class.java)
                // Any status other than 1 gives the same message as being up to date.
                if (it.status == 1) {
                    if(versionInfo != null && versionInfo.versionId != null){

                        // isUpdata compares the running version name with versionId; true shows
                        // the update dialog, false a toast.
                        if (VersionChecker.isUpdata(AppInfo.getAppVersionName(), versionInfo.versionId!!)) {
                            versionDialog = VersionUpdateDialog(requireActivity(),
                                versionInfo.versionId!!,versionInfo.versionBody!!,versionInfo.downloadUrl!!,versionInfo.mustUpdate!!)
                            versionDialog?.show()
                        }else{
                            ToastUtils.showShort("您已是最新版本")
                        }
                    }
                }
                else {
                    ToastUtils.showShort("您已是最新版本")
                }
            })
        }
    }

    override fun onResume() {
        super.onResume()
        // True only after initView has set it and no onResume has cleared it yet.
        if (PlateMmkvUtils.getBoolean("isFirst3")){
            PlateMmkvUtils.set("isFirst3",false)
            loadNative(requireActivity(), hiofyq_bplh_iuda)
        }
    }

}
