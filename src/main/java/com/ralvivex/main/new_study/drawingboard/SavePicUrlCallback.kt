/*
 * Listener for the image upload. Given the returned key, it builds a save request from the book id
 * and the current book detail and sends it, and SavePicCallback handles the reply. If the upload
 * fails, it hides loading and shows the save-failed toast.
 */
package com.ralvivex.main.new_study.drawingboard

import com.ralvivex.main.R
import com.ralvivex.main.listener.DrawingSaveListener
import com.ralvivex.main.http.HttpControl
import com.ralvivex.main.mvp.bean.request.DbSavePicReq

class SavePicUrlCallback(val activity: DrawingBoardActivity) : DrawingSaveListener {


    override fun getUrl(key: String) {
        val req = DbSavePicReq(
            activity.bookId,
            activity.getBasicBookDetail()?.bookDetailId?:-1,
            activity.getBasicBookDetail()?.url?:"",
            key
        )
        HttpControl.saveDrawingPic(
            SavePicCallback(this@SavePicUrlCallback, activity, activity.mCompositeDisposable),
            req
        )
    }

    override fun getUrlFail(str: String) {
        activity.hideLoading()
        activity.showError("")
        activity.showToast(activity.getString(R.string.draw_board_save_fail))
    }

}
