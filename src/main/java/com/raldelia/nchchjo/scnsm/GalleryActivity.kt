/*
 * Lists the device's existing jpg, png, jpeg and bmp images, lets the user pick some, and returns
 * copies of the picks to the caller. initViewZs reads the type and limit extras, wires the item
 * and "use" clicks, and loads the photos through checkPermisssion's callback. Item taps change the
 * isChoose flags in paths and keep isSelectorNumber in step. The "use" button runs showProgress
 * through loadInter's callback. showProgress copies the picked files, and toPreview sends them
 * back with result code 701 and finishes.
 */
package com.raldelia.nchchjo.scnsm

import android.content.Context
import android.content.Intent
import android.database.Cursor
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.lsmdkd.cndkkew.checkPermisssion
import com.lsmdkd.cndkkew.copySdcardFile
import com.lsmdkd.cndkkew.loadInter
import com.lsmdkd.cndkkew.loadNative
import com.lsmdkd.cndkkew.permissionsExternal
import com.lxbc.translator.king.R
import com.lxbc.translator.king.ui.scan.laserscan.SimpleFileUtilSup
import com.nekdke.bnndde.MALSKWKEV
import com.pskdke.eudhjsj.ToastUtils
import com.pskdke.eudhjsj.StatusBarUtils
import com.pskdke.eudhjsj.DateUtils
import com.pskdke.eudhjsj.ClickUtils
import com.raldelia.nchchjo.bakksw.BaseActivity
import java.io.File
import java.util.Locale

class GalleryActivity : BaseActivity() {
    /**
     * Holds one entry per listed image in query order, and is handed to the adapter. Click
     * handling reads paths[position].isChoose, so the adapter's positions must match this list.
     */
    private val paths: MutableList<GalleryImage> = ArrayList()
    /**
     * Built on first use, which is the setOnItemChildClickListener call below.
     */
    private val mAdapter: GalleryAdapter by lazy {
        GalleryAdapter(this)
    }
    private var progressDialog: ProcessingDialog? = null
    private var contentType = 0 //图片类型
    private var isSelectorNumber = 0//已选择的图片数量
    /**
     * Caps multi-select picks at 20 unless isagin is nonzero.
     */
    private var numberTip = 20
    private var isagin = 0//是否是再次识别
    private var isSelectorqNumber = 0//新一轮识别上限
    private var cardType: String? = null
    private var isLoad = false

    /**
     * Absolute paths of the copies made by the latest showProgress run.
     */
    private var photos: MutableList<String> = ArrayList()

    override fun setZsLayoutId(): Int {
        return R.layout.icwf_fwjvxti
    }

    override fun initZsData() {
    }

    override fun initViewZs(savedInstanceState: Bundle?) {
        findViewById<ImageView>(R.id.fkvvmw_cbfosp).setOnClickListener {
            finish()
        }

        intent?.let {
            contentType = it.getIntExtra("contentType", 0)
            isagin = it.getIntExtra("isagin", 0)//是否是再次识别
            isSelectorqNumber = it.getIntExtra("isSelectorqNumber", 0)//新一轮识别上限
        }

        //判断是否是再次识别
        if (isagin != 0) {
            // When the extra is missing, the cap becomes 0. Then, outside the single-pick types
            // and contentType 4, every new pick hits the cap and shows the toast.
            numberTip = isSelectorqNumber
        }

        //设置顶部内边距
        val v = findViewById<View>(R.id.ggwbtcy_sbwrwvn_lpmupvb)
        StatusBarUtils.setPaddingSmart(this, v)

        // The grid gets its adapter only inside getSystemPhotoList, so it stays empty until this
        // callback runs.
        checkPermisssion(this, permissionsExternal, 0) {
            //读取系统相册图片
            getSystemPhotoList(this)
        }

        mAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (view.id == R.id.logcqt_yggst) {//图片选择点击

                when (contentType) {
                    // Types 7, 8 and 12 allow a single pick, and the count is set to 1 on any tap.
                    7,
                    8,
                    12 -> {
                        //这三种都是选择一张图片
                        mAdapter.updateSingleItems(position)
                        isSelectorNumber = 1
                    }
                    else -> {
                        // The cap blocks only adding. With numberTip 20 and 20 chosen, tapping an
                        // unchosen item shows the toast and the count stays 20, while tapping a
                        // chosen one still deselects it. contentType 4 has no cap.
                        if (isSelectorNumber == numberTip && !paths[position].isChoose && contentType != 4) {
                            //最大选择图片限制
                            ToastUtils.showShort("最多支持选择${numberTip}张")
                        } else {
                            mAdapter.updateItems(position)
                            // isChoose is read after updateItems has run, so the count follows the
                            // item's new state.
                            if (paths[position].isChoose) {
                                isSelectorNumber++
                            } else {
                                isSelectorNumber--
                            }
                        }
                    }
                }

                findViewById<TextView>(R.id.yxzr_rytgem_gkbbuze).text = "已选择图片${isSelectorNumber}张"
            }
        }

        //点击使用
        ClickUtils.doubleClick(findViewById<TextView>(R.id.frlaqhz_mefixag), object : ClickUtils.OnEvent {
            override fun onEventClick() {


                // Acts only when at least one image is picked.
                if (isSelectorNumber > 0) {
                    if (!isLoad) {
                        showView()
                    }
                } else {
                    ToastUtils.showShort("请选择图片")
                }
            }

        })

        //加载原生广告
        loadNative(this, findViewById<FrameLayout>(R.id.lkhknu_zbrtdsj_ovrod))
    }

    /**
     *展示插页 点击使用
     */
    private fun showView() {
        loadInter(this) {
            showProgress()
        }
    }


    /**
     * Copies each chosen, existing file to a new timestamped .jpg and opens the result once the
     * number of copies equals isSelectorNumber. When chosen files are gone, the copies made go back
     * after the last entry; with none, the picker stays open.
     */
    private fun showProgress() {
        // A fresh list each run, so a repeated "use" doesn't add to earlier results.
        photos = ArrayList()
        val size = paths.size
        // One dialog is created lazily and reused on later runs.
        if (progressDialog == null) {
            progressDialog = ProcessingDialog(this)
        }
        progressDialog?.let {
            it.showDialog(supportFragmentManager)
        }
        // Resets the shown progress to 0 of isSelectorNumber before any copy.
        updateProgress(0)
        var i = 0
        var progress = 0

        // The copies run one after another on the calling thread inside this loop.
        while (i < size) {
            //用新的路径加入数组

            if (paths[i].isChoose) {
                var path = paths[i].path
                // A skipped entry does not advance progress; the copies made so far go back
                // after the loop.
                if (path.isNullOrEmpty()) {
                    i++
                    continue
                }

                val file = File(path)
                if (!file.exists()) {
                    i++
                    continue
                }

                // The index keeps copies made within one millisecond apart.
                var newFile = SimpleFileUtilSup.getSaveFile(this,
                    "${System.currentTimeMillis()}_$i.jpg")
                // The copy is made under a name built from the time and loop index, in the
                // directory SimpleFileUtilSup picks.
                copySdcardFile(paths[i].path, newFile.absolutePath)
                photos.add(newFile.absolutePath)
                progress++
                updateProgress(progress)

                // With 3 picked files that all exist, the preview fires right after the third
                // copy.
                if (photos.size == isSelectorNumber) {
                    progressDialog?.dismiss()

                    toPreview()
                }

            }
            i++

        }
        // Example: with 3 picked and 1 file gone, photos ends at 2. The dialog closes here and the
        // two copies are returned.
        if (photos.size < isSelectorNumber) {
            progressDialog?.dismiss()
            if (photos.isNotEmpty()) toPreview()
        }
    }



    private fun updateProgress(i: Int) {
        // Posted to the UI thread. Updates are dropped while the dialog is absent or not showing.
        runOnUiThread {
            if (progressDialog != null && progressDialog?.dialog != null
                && progressDialog?.dialog!!.isShowing
            ) {
                progressDialog?.updateProgress(i, isSelectorNumber)
            }
        }
    }


    //返回所选图片结果
    private fun toPreview() {
        // Only types 7, 8 and 12 get a label for the result's name.
        val content: String = when (contentType) {
            7 -> "营业执照核验"
            8 -> "地标识别"
            12 -> "试卷分析"
            else -> ""
        }

        val currentTimeMillis = System.currentTimeMillis()
        // The same timestamp feeds both the formatted name suffix and the last argument. A null
        // cardType is passed as an empty string.
        val photoData = MALSKWKEV(photos, content, "$content${DateUtils.convertMsToDate1(currentTimeMillis)}",
            cardType ?: "", 0, currentTimeMillis)



        //返回结果
        val intent = Intent()
        intent.putExtra("photos", photoData)
        // Callers must check for result code 701 and read the "photos" extra.
        setResult(701, intent)
        finish()

    }




    fun getSystemPhotoList(context: Context) {
        // Cleared first, so calling this again doesn't duplicate entries.
        paths.clear()
        val mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI
        val mContentResolver = context.contentResolver
        //查询系统相册全部图片
        var mCursor: Cursor? = mContentResolver.query(mImageUri, null, null, null, null)

        // The body runs at most once because of the break. It returns early only below
        // ICE_CREAM_SANDWICH, and a failure to parse the SDK string is ignored.
        while (mCursor == null || mCursor.count <= 0) {
            try {
                if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
                    mCursor?.close()
                    return
                }
            } catch (e: Exception) {
            }
            break
        }

        //解析出来放到list中
        mCursor!!.apply {

            while (moveToNext()) {

                val path =
                    getString(getColumnIndexOrThrow(
                        MediaStore.Images.Media.DATA))
                // Takes the text after the last dot, so "/a/b.JPG" gives "JPG". A path with no dot
                // yields the whole path, because lastIndexOf returns -1 and the substring starts
                // at 0.
                val name = path.substring(path.lastIndexOf(".") + 1, path.length)

                // Locale.ROOT keeps the lowercasing free of locale-specific rules such as the
                // Turkish dotless i.
                if (name.lowercase(Locale.ROOT) == "jpg"
                    || name.lowercase(Locale.ROOT) == "png"
                    || name.lowercase(Locale.ROOT) == "jpeg"
                    || name.lowercase(Locale.ROOT) == "bmp") {

                    // Rows whose file is gone at load time are skipped.
                    if (File(path).exists()) {

                        val image = GalleryImage()
                        image.path = path
                        paths.add(image)
                    }

                }

            }

        }


        try {
            // The rows are read, so the cursor is closed on every API level.
            mCursor?.close()
        } catch (e: Exception) {
        }
        // The adapter is attached only after paths is filled.
        findViewById<RecyclerView>(R.id.encihf_ysft_qpyh).adapter = mAdapter
        mAdapter.setNewInstance(paths)
    }


}
