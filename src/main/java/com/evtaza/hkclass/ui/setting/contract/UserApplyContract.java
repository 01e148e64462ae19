/*
 * The view side of the user update flow, which receives a user to apply.
 */
package com.evtaza.hkclass.ui.setting.contract;

import com.jalmetro.common.entry.User;
import com.jalmetro.common.mvp.base.BaseView;

public interface UserApplyContract extends BaseView {
    void applyUser(final User user);
}
