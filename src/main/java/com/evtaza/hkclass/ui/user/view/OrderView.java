package com.evtaza.hkclass.ui.user.view;

import com.evtaza.hkclass.entrity.AllOrderEntity;
import com.jalmetro.common.mvp.base.MvpPresenter2;

/**
 * Callbacks shown to the user; orderId identifies the same order in updateOrderStatus and
 * removeOrder.
 */
public interface OrderView extends MvpPresenter2<UserView> {

    void selectTab(int tabIndex);

    void showSubOrderDetail(AllOrderEntity.OrderDetail.SubOrderDetail data);

    void updateOrderStatus(boolean success, int orderId, boolean isSingle, String confirmedTitle, String message);

    void showEmptyView();

    void showOrderCount(int count);

    void showFailure(int code, String message);

    void showDialog(String logo, String message);

    void removeOrder(int orderId);

    void showConfirmDialog(String logo, String teacherName);

}
