/*
 * Reads the routed parameters into lesson fields and then shows a FeedbackFragment built from them
 * inside the layout container. onCreateSetup calls parseParams before initView, so the fragment
 * gets the parsed values and not the field defaults.
 */
package com.evtaza.hkclass.ui.user.feedback

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.alibaba.android.arouter.facade.annotation.Autowired
import com.alibaba.android.arouter.facade.annotation.Route
import com.evtaza.hkclass.R
import com.qmuiteam.qmui.util.QMUIStatusBarHelper
import com.jalmetro.common.base.BaseActivity
import kotlinx.android.synthetic.main.activity_feedback.*

@Route(path = "/hk/user/feedback")
class FeedbackActivity : BaseActivity(){
    @JvmField
    @Autowired(name = "params")
    var params :Map<String, Any> = HashMap()
    private var bookLessonId:Int = 0

    override fun getLayoutId():Int  = R.layout.activity_feedback

    override fun onCreateSetup(savedInstanceState: Bundle?) {
        QMUIStatusBarHelper.translucent(this)
        parseParams()
        initView()
    }


    private var lessonId:Int = 0
    private  lateinit var lessonName: String
    override fun onPrepare() {
    }

    override fun parseParams(){
        try {
          lessonName = (params["lessonName"]?:"") as String
          // Missing keys fall back to "" and 0. Any Number is accepted, so a Double 12.0 becomes
          // 12. A failed cast jumps to the catch, and the assignments after it keep their zero
          // defaults.
          bookLessonId = ((params["bookLessonId"]?:0) as Number).toInt()
          lessonId = ((params["lessonId"]?:0) as Number).toInt()
        }catch (e:Exception){
            e.printStackTrace()
        }
    }

    override fun initView() {
        topbar.addLeftBackImageButton().setOnClickListener { finish() }
        topbar.setTitle("问题反馈")
        replaceFragment(FeedbackFragment.newInstance(lessonName,bookLessonId,lessonId))
    }


    private fun replaceFragment(fragment:Fragment){
        val  transaction =  supportFragmentManager.beginTransaction()
        // The fragment is tagged with its simple class name, "FeedbackFragment", and replaces
        // whatever is in fl_container.
        transaction.replace(R.id.fl_container,fragment,fragment.javaClass.simpleName).commit()
    }


}
