/*
 * Handles the confirm button. It checks the lesson arguments, then adds or removes the confirm
 * dialog and attaches a ConfirmLeaveListener so the dialog's result leads to submission. The
 * dialog is looked up by its tag first, so an existing instance is reused instead of a second one
 * being added.
 */
package com.evtaza.hkclass.ui.user.leave

import android.text.TextUtils
import android.view.View
import com.blankj.utilcode.util.ToastUtils

class LeaveSubmitClickListener(val activity: StudentLeaveActivity) : View.OnClickListener {
    override fun onClick(v: View?) {
        // A blank lesson name or a lesson id of 0, which is the default when params lacked it,
        // stops here with a toast.
        if (TextUtils.isEmpty(activity.lessonName) || activity.bookLessonId==0) {
            ToastUtils.showShort("参数异常")
            return
        }
        activity.setConfirmFragment(activity.supportFragmentManager.findFragmentByTag("ConfirmLeaveFragment") as ConfirmLeaveFragment?)
        if (activity.getConfirmFragment() == null) {
            activity.setConfirmFragment(ConfirmLeaveFragment.newInstance())
        }
        // A click while the dialog is attached removes it, so repeated clicks alternate between
        // showing and removing it.
        if (activity.getConfirmFragment()!!.isAdded) {
            activity.supportFragmentManager.beginTransaction()
                .remove(activity.getConfirmFragment()!!).commit()
        } else {
            activity.supportFragmentManager.beginTransaction()
                .add(activity.getConfirmFragment()!!, "ConfirmLeaveFragment").commit()
        }
        activity.getConfirmFragment()!!.setResultListener(ConfirmLeaveListener(this))
    }

}
