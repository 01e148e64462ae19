/*
 * Adapts MPAndroidChart's value and axis formatter interfaces to one format(float) method. A
 * subclass overrides format once, and both chart value labels and axis labels use it.
 */
package com.ralvivex.main.utils;

import com.github.mikephil.charting.data.Entry;

public abstract class FloatValueFormatter implements com.github.mikephil.charting.formatter.IValueFormatter, com.github.mikephil.charting.formatter.IAxisValueFormatter {

    public String format(float value) {
        // The default text for 2.5f is "2.5".
        return String.valueOf(value);
    }

    @Deprecated
    @Override
    public String getFormattedValue(float value, Entry entry, int dataSetIndex, com.github.mikephil.charting.utils.ViewPortHandler viewPortHandler) {
        return format(value);
    }

    @Deprecated
    @Override
    public String getFormattedValue(float value, com.github.mikephil.charting.components.AxisBase axis) {
        return format(value);
    }
}
