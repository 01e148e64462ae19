package com.evtaza.hkclass.ui.login

import android.widget.RadioGroup
import com.evtaza.hkclass.R

/**
 * Shows the phone-code login page while rb_code is checked, else the password login page, in the
 * login fragment's child container. A page once added is kept (hidden), so what was typed stays.
 */
internal class CheckedChangeListener(
    private val fragment: LoginFragment
) : RadioGroup.OnCheckedChangeListener {

    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
        val fm = fragment.childFragmentManager
        val byCode = checkedId == R.id.rb_code
        val showTag = if (byCode) "PhoneLoginFragment" else "PasswordLoginFragment"
        val hideTag = if (byCode) "PasswordLoginFragment" else "PhoneLoginFragment"
        val transaction = fm.beginTransaction()
        fm.findFragmentByTag(hideTag)?.let { transaction.hide(it) }
        val shown = fm.findFragmentByTag(showTag)
        if (shown == null) {
            val page = if (byCode) PhoneLoginFragment.createFragment() else PasswordLoginFragment.newInstance()
            transaction.add(R.id.fl_login_container, page, showTag)
        } else {
            transaction.show(shown)
        }
        transaction.commit()
    }
}
