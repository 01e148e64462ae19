/*
 * A debug screen. onCreate fires the debug-config request, sets the layout, binds tablayout182 to
 * viewpager182 with the fragment adapter and wires the back button. Every onResume calls initView,
 * which reads DebugControl again to label the master switch. Each resume also installs a fresh
 * toggle listener, so the label follows changes made while the screen was away.
 */
package com.ralvivex.main.mvp.activity

import android.graphics.Color
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.ralvivex.main.R
import com.ralvivex.main.adapter.MyDebugFragmentAdapter
import com.ralvivex.main.base.BaseActivity
import com.ralvivex.main.http.RetrofitUtil
import com.jalmetro.common.control.DebugControl
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class DebugActivity : BaseActivity() {
    /**
     * Created while the activity is constructed, using the activity's supportFragmentManager.
     */
    private val fragmentAdapter: MyDebugFragmentAdapter = MyDebugFragmentAdapter(supportFragmentManager)

    fun fetchDebugData() {
        // The request runs on the io scheduler and is observed on the main thread. Only a failure
        // has a visible effect: its stack trace is printed.
        RetrofitUtil.getApiService().getDebugConfig()
            .map { it.data }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ }, { it.printStackTrace() })
    }

    fun refreshDebugSwitchText() {
        // "On" text is shown in green and "off" text in red, both on the same title view.
        if(DebugControl.isDebugOpen()){
            findViewById<TextView>(R.id.title1001).text = "调试开启中"
            findViewById<TextView>(R.id.title1001).setTextColor(Color.GREEN)
        }else{
            findViewById<TextView>(R.id.title1001).text = "调试已关闭"
            findViewById<TextView>(R.id.title1001).setTextColor(Color.RED)
        }

    }

    fun initView() {
        refreshDebugSwitchText()

        findViewById<TextView>(R.id.menu1001).text = "调试总开关"
        findViewById<TextView>(R.id.menu1001).setOnClickListener(DebugSwitchClickListener(this))
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called before setContentView; this is possible because the request touches no views.
        fetchDebugData()
        transparentStatusBar(true)
        setContentView(R.layout.activity_mydebug)

        findViewById<TabLayout>(R.id.tablayout182).setupWithViewPager(findViewById(R.id.viewpager182))
        findViewById<ViewPager>(R.id.viewpager182).apply {
            adapter = fragmentAdapter
        }

        findViewById<ImageView>(R.id.back1001).setOnClickListener(DebugBackClickListener(this))
    }


    override fun onResume() {
        super.onResume()
        // initView runs on every resume rather than in onCreate, so the switch text is refreshed
        // each time the screen returns.
        initView()
    }

}
