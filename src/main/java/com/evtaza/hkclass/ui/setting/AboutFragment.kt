package com.evtaza.hkclass.ui.setting

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.evtaza.hkclass.R
import com.jalmetro.common.base.BaseFragment
import com.jalmetro.common.utils.AppSettings

/** 关于我们: the app's name and version. Nothing in the settings opens it yet. */
class AboutFragment : BaseFragment() {
    override fun getLayoutId(): Int = 0 // no layout: onCreateView builds the page

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        TextView(requireContext()).apply {
            setPadding(48, 48, 48, 48)
            text = "${getString(R.string.app_name)} ${AppSettings.getVersionName(requireContext())}"
        }
}
