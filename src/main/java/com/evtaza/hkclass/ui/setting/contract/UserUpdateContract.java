/*
 * The presenter side, bound to a UserApplyContract view, which accepts a user to update.
 */
package com.evtaza.hkclass.ui.setting.contract;

import com.jalmetro.common.entry.User;
import com.jalmetro.common.mvp.base.MvpPresenter2;

public interface UserUpdateContract extends MvpPresenter2<UserApplyContract> {

    void updateUser(User user);
}
