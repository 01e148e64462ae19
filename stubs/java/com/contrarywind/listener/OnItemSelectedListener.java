// Stand-in for com.contrarywind.listener.OnItemSelectedListener (Android-PickerView / wheelview,
// not served by the package registry): told the index a WheelView settled on.
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
