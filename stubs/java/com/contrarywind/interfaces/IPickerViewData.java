// Stand-in for com.contrarywind.interfaces.IPickerViewData (Android-PickerView / wheelview, not
// served by the package registry): an item that gives the text a WheelView shows for it.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
