// Stand-in for MPAndroidChart 3.0 (not served by the registry): only the types that the app's value formatter names.
package com.github.mikephil.charting.data;

/** One value of a chart: its x and y. */
public class Entry {
    private final float x;
    private final float y;

    public Entry(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }
}
