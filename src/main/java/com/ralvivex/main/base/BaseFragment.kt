package com.ralvivex.main.base

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment

/**
 * A page of a pager that is told when the user sees it: [isVisibleToUser] is kept from
 * setUserVisibleHint, and once the view is made ([created]) the hint is given again, so that a
 * page shown before its view existed starts then.
 */
open class BaseFragment : Fragment() {
    protected var isVisibleToUser = false
    protected var created = false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        created = true
        @Suppress("DEPRECATION")
        setUserVisibleHint(isVisibleToUser)
    }

    override fun onDestroyView() {
        created = false
        super.onDestroyView()
    }
}
