package com.ralvivex.main.utils;

import com.github.mikephil.charting.data.Entry;

/**
 * Both chart formatter callbacks route to format(), so a subclass overrides only that one method
 * to change every label.
 */
public abstract class FloatValueFormatter implements com.github.mikephil.charting.b.d_2, com.github.mikephil.charting.b.f {

    public String format(float value) {
        return String.valueOf(value);
    }

    @Deprecated
    @Override
    public String a(float value, Entry entry, int dataSetIndex, com.github.mikephil.charting.g.k viewPortHandler) {
        return format(value);
    }

    @Deprecated
    @Override
    public String a(float value, com.github.mikephil.charting.components.a_2 axis) {
        return format(value);
    }
}
