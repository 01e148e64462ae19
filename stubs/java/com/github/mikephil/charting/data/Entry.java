// Stand-in for MPAndroidChart 3.0 (not served by the registry): only the types that the app's value formatter names.
package com.github.mikephil.charting.data;

/** One value of a chart. */
public class Entry {
}
