package com.evtaza.hkclass.entrity

import com.contrarywind.interfaces.IPickerViewData

/**
 * A country of the picker: its dialling code ("+86") and name. The wheel shows "name code".
 */
data class CountryEntity(val code: String, val country: String) : IPickerViewData {
    override fun getPickerViewText(): String = "$country $code"
}
