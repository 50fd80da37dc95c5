package com.raldelia.nchchjo.scnsm

import com.nekdke.bnndde.WordsResultBean
import com.pskdke.eudhjsj.ToastUtils

/**
 * Recognises the text of every page in turn behind the progress dialog, one entry of identifyText per
 * page, and then shows the text dialog. A failed request ends the progress and says so.
 */
internal class IdentifyTextAction(private val owner: MALSKWKEL) : Function0<Unit> {
    override fun invoke() {
        val paths = owner.photos?.paths ?: return
        if (owner.progressDialog == null) owner.progressDialog = ProcessingDialog(owner)
        owner.progressDialog!!.showDialog(owner.supportFragmentManager)
        owner.identifyText.clear()
        owner.updateProgress(0)
        recognise(paths, 0)
    }

    private fun recognise(paths: List<String>, index: Int) {
        if (index == paths.size) {
            owner.progressDialog?.dismiss()
            owner.showIdentifyTextDialog(owner.contentType)
            return
        }
        owner.mViewModel.generalText(paths[index]) { result ->
            if (result == null) {
                owner.progressDialog?.dismiss()
                ToastUtils.showShort("识别失败，请检查网络后重试")
                return@generalText
            }
            val page = WordsResultBean()
            page.setWords(result.words_result.orEmpty().joinToString("\n") { it.getWords() ?: "" })
            owner.identifyText.add(page)
            owner.updateProgress(index + 1)
            recognise(paths, index + 1)
        }
    }
}
