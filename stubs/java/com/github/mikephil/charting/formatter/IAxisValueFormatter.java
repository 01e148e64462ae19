// Stand-in for MPAndroidChart 3.0 (not served by the registry): only the types that the app's value formatter names.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.components.AxisBase;

/** The label drawn for a value on an axis. */
public interface IAxisValueFormatter {
    String getFormattedValue(float value, AxisBase axis);
}
