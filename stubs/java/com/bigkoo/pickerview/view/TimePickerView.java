// Stand-in for Android-PickerView's TimePickerView (com.contrarywind:Android-PickerView, not served
// by the registry): a dialog at the bottom of the screen with a cancel and a submit text and one
// wheel (the WheelView stand-in) per shown field of year, month and day, within the range given
// to the builder. Submit hands the picked date to the listener. Hours, minutes and seconds are not
// offered.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.TimePickerBuilder;
import com.contrarywind.adapter.WheelAdapter;
import com.contrarywind.view.WheelView;

import java.util.Calendar;

public class TimePickerView {
    private final TimePickerBuilder options;
    private final Calendar start;
    private final Calendar end;
    private final WheelView[] wheels = new WheelView[3];
    private Dialog dialog;

    public TimePickerView(TimePickerBuilder options) {
        this.options = options;
        // Without a range, this stub spans 100 years on either side of today. The library defaults
        // to the years 1900 through 2100 instead.
        start = options.startDate != null ? options.startDate : yearsFromNow(-100);
        end = options.endDate != null ? options.endDate : yearsFromNow(100);
    }

    private static Calendar yearsFromNow(int years) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.YEAR, years);
        return c;
    }

    /** Numbers from..to, each shown with its label. */
    private static final class NumberAdapter implements WheelAdapter<String> {
        final int from, to;
        final String label;

        NumberAdapter(int from, int to, String label) {
            this.from = from;
            this.to = to;
            this.label = label;
        }

        @Override public int getItemsCount() { return to - from + 1; }

        @Override public String getItem(int index) { return (from + index) + label; }
    }

    public void show() {
        Calendar initial = (Calendar) (options.date != null ? options.date : Calendar.getInstance()).clone();
        if (initial.before(start)) initial = (Calendar) start.clone();
        if (initial.after(end)) initial = (Calendar) end.clone();
        LinearLayout root = new LinearLayout(options.context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(options.bgColor);
        LinearLayout bar = new LinearLayout(options.context);
        bar.addView(button(options.cancelText, v -> dialog.dismiss()));
        TextView title = new TextView(options.context);
        title.setText(options.titleText);
        title.setGravity(Gravity.CENTER);
        bar.addView(title, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(button(options.submitText, v -> {
            options.listener.onTimeSelect(picked().getTime(), v);
            dialog.dismiss();
        }));
        root.addView(bar);
        LinearLayout row = new LinearLayout(options.context);
        int[] initialValues = {initial.get(Calendar.YEAR), initial.get(Calendar.MONTH) + 1, initial.get(Calendar.DAY_OF_MONTH)};
        // Here the month and day wheels always offer 1 to 12 and 1 to 31. The library narrows them
        // to the range and to the chosen month. This stub only clamps the result in picked(), so
        // day 31 in February gives the 28th or 29th.
        int[][] ranges = {{start.get(Calendar.YEAR), end.get(Calendar.YEAR)}, {1, 12}, {1, 31}};
        for (int i = 0; i < wheels.length; i++) {
            wheels[i] = new WheelView(options.context);
            wheels[i].setCyclic(options.cyclic);
            wheels[i].setAdapter(new NumberAdapter(ranges[i][0], ranges[i][1], options.labels[i]));
            wheels[i].setCurrentItem(initialValues[i] - ranges[i][0]);
            if (options.type[i]) row.addView(wheels[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        root.addView(row);
        // This stub always shows a Dialog. The library, by default, adds its view to the
        // activity's window content instead.
        dialog = new Dialog(options.context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(options.outSideCancelable);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    private TextView button(String text, View.OnClickListener listener) {
        TextView button = new TextView(options.context);
        button.setText(text);
        button.setPadding(40, 30, 40, 30);
        button.setOnClickListener(listener);
        return button;
    }

    /** The wheels' date, the day kept within its month and the date within the range. */
    private Calendar picked() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(Calendar.YEAR, start.get(Calendar.YEAR) + wheels[0].getCurrentItem());
        c.set(Calendar.MONTH, wheels[1].getCurrentItem());
        c.set(Calendar.DAY_OF_MONTH, Math.min(wheels[2].getCurrentItem() + 1, c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        if (c.before(start)) return start;
        return c.after(end) ? end : c;
    }
}
