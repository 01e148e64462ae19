/*
 * The model side of the user flow: it saves a user and reports the outcome through the given
 * subscriber.
 */
package com.evtaza.hkclass.ui.setting.contract;

import com.jalmetro.common.entry.User;
import com.jalmetro.common.hk.net.observer.BaseSubscriber;
import com.jalmetro.common.mvp.base.BaseModel;

public interface UserSaveContract extends BaseModel {
    void saveUser(User user, BaseSubscriber<User> subscriber);
}
