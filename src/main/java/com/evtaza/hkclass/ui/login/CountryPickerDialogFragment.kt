/*
 * Shows a wheel of countries, anchored to the bottom of the screen and read from a cached
 * countries.json file, and hands the chosen entry to the caller. createContentView fills the
 * shared country list and binds it to the wheel through an adapter. It also tracks the wheel
 * position in selectedIndex, which the confirm button reads to pick the entry.
 */
package com.evtaza.hkclass.ui.login

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.TextView
import com.contrarywind.view.WheelView
import com.evtaza.hkclass.R
import com.evtaza.hkclass.entrity.CountryEntity
import com.evtaza.hkclass.ui.adapter.CountryWheelAdapter
import com.qmuiteam.qmui.util.QMUIDeviceHelper
import com.jalmetro.common.base.BaseDialogFragment
import com.jalmetro.common.util.FileCache
import org.json.JSONArray
import org.json.JSONObject

/**
 * The selected country is reported only through this lambda. Cancel, or confirming with no valid
 * item, dismisses without calling it. The system restores a picker through the no-argument
 * constructor, without the lambda, so a restored picker closes at once.
 */
class CountryPickerDialogFragment(private val selectItemListener: (CountryEntity) -> Unit = {}) : BaseDialogFragment() {
    // loadCountries fills this list and the confirm handler reads it again, so the adapter and the
    // handler index the same list.
    private val countries = mutableListOf<CountryEntity>()
    private var wheelView: WheelView? = null
    private var selectedIndex: Int = 0

    // Parses a JSON array of objects and takes code and city from each one. Any exception ends
    // parsing and keeps the entries already added, and an empty file leaves the list empty.
    private fun loadCountries(): MutableList<CountryEntity> {
        val jsonStr = FileCache.readFile(requireActivity(), "countries.json")
        try {
            if (jsonStr.isNotEmpty()) {
                val jsonArr = JSONArray(jsonStr)
                for (index in 0..jsonArr.length()) {
                    val json = jsonArr[index] as JSONObject
                    // optString returns an empty string when a key is missing, so an incomplete
                    // object still produces an entry.
                    val code = json.optString("code")
                    val name = json.optString("city")
                    countries.add(CountryEntity(code, name))
                }
            }
        } catch (ignore: Exception) {
        }
        return countries
    }


    override fun createContentView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        if (savedInstanceState != null) dismissAllowingStateLoss()
        val countryPickerView = inflater.inflate(R.layout.dialog_picker_country, container)
        wheelView = countryPickerView.findViewById(R.id.wv)
        val adapter = CountryWheelAdapter(loadCountries())
        wheelView?.currentItem = 0
        wheelView?.setCyclic(false)
        // Nine rows are visible on a tablet, otherwise five.
        wheelView?.setItemsVisibleCount(if (QMUIDeviceHelper.isTablet(requireContext()))9 else 5)
        wheelView?.setLineSpacingMultiplier(2.5f)
        wheelView?.adapter = adapter
        // The confirm handler reads this field rather than the wheel, so each scroll has to update
        // it.
        wheelView?.setOnItemSelectedListener{ index -> selectedIndex = index}
        // Starts at 0 to match the currentItem set above, so confirming without scrolling picks
        // the first country.
        selectedIndex = wheelView?.currentItem!!

        countryPickerView.findViewById<TextView>(R.id.tv_cancel).setOnClickListener { dismissAllowingStateLoss() }
        countryPickerView.findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
            if (countries.isNotEmpty() && selectedIndex in 0 until countries.size) {
                selectItemListener.invoke(countries[selectedIndex])
            }
            dismissAllowingStateLoss()
        }
        return countryPickerView
    }

    // Pins the dialog to the bottom edge at full width and content height. The transparent window
    // background lets the layout's own background show.
    override fun adjustWindowParams(
        dialogWindow: Window?,
        attributes: WindowManager.LayoutParams?
    ): WindowManager.LayoutParams? {
        val layoutParams = attributes?.apply {
            this.gravity = Gravity.BOTTOM
            this.width = ViewGroup.LayoutParams.MATCH_PARENT
            this.height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
        dialogWindow?.setBackgroundDrawableResource(android.R.color.transparent)
        return layoutParams
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
