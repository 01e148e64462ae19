/*
 * Hosts the settings screens in fl_container, starting with SettingFragment, which is added once
 * under its simple class name as tag. switchFragment hides the current screen and shows or adds
 * the target, putting newly added screens on the back stack. Whenever the back stack changes, the
 * top bar title is worked out again from whichever fragment is visible.
 */
package com.evtaza.hkclass.ui.setting

import com.alibaba.android.arouter.facade.annotation.Route
import com.evtaza.hkclass.R
import com.jalmetro.common.base.BaseActivity
import com.jalmetro.common.base.BaseFragment
import kotlinx.android.synthetic.main.activity_settings.*

@Route(path = "/hk/setting")
class SettingsActivity : BaseActivity() {
    // Each added, visible fragment sets the title, so the last one in the manager's list decides
    // it; unknown types fall back to the settings title.
    private fun refreshTopBarTitle() {
        supportFragmentManager.fragments.forEach { fragment ->
            if (fragment.isAdded && !fragment.isHidden) {
                when(fragment) {
                    is DeviceInfoFragment-> {
                        topbar.setTitle("设备信息")
                    }
                    is SettingFragment -> {
                        topbar.setTitle("设置")
                    }
                    is AboutFragment -> {
                        topbar.setTitle("关于我们")
                    }
                    else -> {
                        topbar.setTitle("设置")
                    }
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_settings
    }
    override fun initEvents() {
    }

    override fun initView() {
        topbar.setTitle("设置")
        // When the activity is recreated, the restored fragment is found by tag, so a second copy
        // is not added and only the title is refreshed.
        if (supportFragmentManager.findFragmentByTag(SettingFragment::class.java.simpleName) == null) {
            supportFragmentManager
                .beginTransaction()
                .add(
                    R.id.fl_container,
                    SettingFragment.newInstance(),
                    SettingFragment::class.java.simpleName
                )
                .commit()
        }else{
            refreshTopBarTitle()
        }
        topbar.addLeftBackImageButton().setOnClickListener {
            onBackPressed()
        }
        // Popping a screen with back fires this, so the title follows the screen that shows again.
        supportFragmentManager.addOnBackStackChangedListener {

            refreshTopBarTitle()
        }
    }



    // Looks the target up by its simple-name tag and otherwise creates it by reflection, which
    // needs a public no-arg constructor.
    fun <T : BaseFragment> switchFragment(
        clazz: Class<T>,
        from: BaseFragment
    ) {
        var toFragment = supportFragmentManager.findFragmentByTag(clazz.simpleName)
        if (toFragment == null) {
            toFragment = clazz.newInstance() as T?
        }
        val transaction = supportFragmentManager.beginTransaction()
        toFragment?.run {
            when {
                // An already-added target is only shown again and gets no back-stack entry; a new
                // one is added and pushed so back removes it.
                isAdded -> {
                    transaction.hide(from).show(toFragment)
                }
                else -> {
                    transaction.hide(from)
                        .add(R.id.fl_container, toFragment, toFragment.javaClass.simpleName)
                        .addToBackStack(toFragment.javaClass.simpleName)
                }
            }
        }

        transaction.commit()
    }

    override fun enableSwipeBack(): Boolean {
        return true
    }

    companion object {
        /**
         * Lets Java code refresh the title through a static call.
         */
        @JvmStatic
        fun refreshTopBarTitleOf(activity: SettingsActivity) = activity.refreshTopBarTitle()
    }
}
