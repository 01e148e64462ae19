package com.ralvivex.main.mvp.activity

import android.view.View
import android.widget.Toast
import com.jalmetro.common.widget.CustomToast
import com.ralvivex.main.R
import com.ralvivex.main.fragment.GroupPeopleFragment
import com.ralvivex.main.im.GroupIm

/** The remove button works only while members are picked. */
internal class PeopleFragmentCallback(private val activity: GroupRemoveMemberActivity) : GroupPeopleFragment.Callback {
    override fun onSelectChanged(count: Int) {
        activity.findViewById<View>(R.id.menu146).isEnabled = count > 0
    }
}

internal class ShowMenuClickListener(private val activity: GroupRemoveMemberActivity) : View.OnClickListener {
    override fun onClick(v: View?) = activity.removeSelectedMembers()
}

internal class RemoveMemberBackClickListener(private val activity: GroupRemoveMemberActivity) : View.OnClickListener {
    override fun onClick(v: View?) = activity.finish()
}

internal class RemoveMemberCallback(private val activity: GroupRemoveMemberActivity) : GroupIm.Callback {
    override fun onSuccess() {
        CustomToast.getInstance().showText(activity, activity.getString(R.string.rest_group_removed), Toast.LENGTH_SHORT)
        activity.finish()
    }

    override fun onError(code: Int, message: String?) {
        CustomToast.getInstance().showText(activity, message ?: activity.getString(R.string.internet_error), Toast.LENGTH_SHORT)
    }
}
