package com.evtaza.hkclass.ui.adapter

import com.contrarywind.adapter.WheelAdapter
import com.evtaza.hkclass.entrity.CountryEntity

/**
 * Feeds the country list to the picker's WheelView.
 */
class CountryWheelAdapter(private val countries: MutableList<CountryEntity>) : WheelAdapter<CountryEntity> {
    override fun getItemsCount(): Int = countries.size

    override fun getItem(index: Int): CountryEntity = countries[index]
}
