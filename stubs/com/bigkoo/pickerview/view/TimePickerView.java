// Stand-in for the Android-PickerView library (not served by any registry): year / month / day (and optionally hour / minute /
// second) wheels limited to the builder's date range; returnData() reports the chosen date.
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.adapter.NumericWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {

    private static final int DEFAULT_START_YEAR = 1900;
    private static final int DEFAULT_END_YEAR = 2100;

    private final WheelView[] wheels = new WheelView[6];
    private final int[] minimum = new int[6];
    private int[] shownValues = new int[6];
    private final Calendar start;
    private final Calendar end;

    public TimePickerView(PickerOptions pickerOptions) {
        super(pickerOptions);
        start = pickerOptions.startDate != null ? (Calendar) pickerOptions.startDate.clone() : calendar(DEFAULT_START_YEAR, 0, 1);
        end = pickerOptions.endDate != null ? (Calendar) pickerOptions.endDate.clone() : calendar(DEFAULT_END_YEAR, 11, 31);
        initViews();
        String[] names = {"year", "month", "day", "hour", "min", "second"};
        String[] labels = {pickerOptions.labelYear, pickerOptions.labelMonth, pickerOptions.labelDay,
                pickerOptions.labelHour, pickerOptions.labelMinute, pickerOptions.labelSecond};
        for (int i = 0; i < 6; i++) {
            boolean shown = pickerOptions.type == null || (i < pickerOptions.type.length && pickerOptions.type[i]);
            if (!shown && pickerOptions.layoutRes == 0) {
                continue;
            }
            WheelView wheelView = wheel(names[i]);
            if (wheelView == null) {
                continue;
            }
            if (!shown) {
                wheelView.setVisibility(View.GONE);
                continue;
            }
            style(wheelView, false);
            wheelView.setLabel(labels[i]);
            final int field = i;
            wheelView.setOnItemSelectedListener(index -> refill(field + 1));
            wheels[i] = wheelView;
        }
        setDate(pickerOptions.date != null ? pickerOptions.date : Calendar.getInstance());
    }

    private static Calendar calendar(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day);
        return calendar;
    }

    /** Shows the given date (kept inside the range). */
    public void setDate(Calendar date) {
        // A null date throws here, while the library's TimePickerView.setDate shows the current
        // time for null.
        Calendar target = (Calendar) date.clone();
        if (target.before(start)) {
            target = (Calendar) start.clone();
        } else if (target.after(end)) {
            target = (Calendar) end.clone();
        }
        int[] values = values(target);
        for (int field = 0; field < 6; field++) {
            fill(field, values);
        }
        shownValues = values;
    }

    private static int[] values(Calendar c) {
        return new int[]{c.get(Calendar.YEAR), c.get(Calendar.MONTH) + 1, c.get(Calendar.DAY_OF_MONTH),
                c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), c.get(Calendar.SECOND)};
    }

    /** Re-limits the wheels from the given field on, after a wheel above it changed. */
    private void refill(int fromField) {
        int[] values = currentValues();
        for (int field = fromField; field < 6; field++) {
            fill(field, values);
        }
    }

    /** Sets the item range of one wheel from the range and the fields above it, keeping values[field] if it fits. */
    private void fill(int field, int[] values) {
        int[] low = values(start);
        int[] high = values(end);
        boolean atStart = true;
        boolean atEnd = true;
        for (int i = 0; i < field; i++) {
            atStart &= values[i] == low[i];
            atEnd &= values[i] == high[i];
        }
        int[] natural = naturalRange(field, values);
        int min = atStart ? Math.max(natural[0], low[field]) : natural[0];
        int max = atEnd ? Math.min(natural[1], high[field]) : natural[1];
        if (max < min) {
            max = min;
        }
        int value = Math.max(min, Math.min(max, values[field]));
        values[field] = value;
        minimum[field] = min;
        WheelView wheelView = wheels[field];
        if (wheelView != null) {
            wheelView.setAdapter(new NumericWheelAdapter(min, max));
            wheelView.setCurrentItem(value - min);
        }
    }

    private int[] naturalRange(int field, int[] values) {
        switch (field) {
            case 0:
                return new int[]{start.get(Calendar.YEAR), end.get(Calendar.YEAR)};
            case 1:
                return new int[]{1, 12};
            case 2:
                Calendar c = calendar(values[0], values[1] - 1, 1);
                return new int[]{1, c.getActualMaximum(Calendar.DAY_OF_MONTH)};
            case 3:
                return new int[]{0, 23};
            default:
                return new int[]{0, 59};
        }
    }

    private int[] currentValues() {
        int[] values = new int[6];
        for (int field = 0; field < 6; field++) {
            WheelView wheelView = wheels[field];
            // A field without a wheel keeps the value of the date last set.
            values[field] = wheelView == null ? shownValues[field] : minimum[field] + wheelView.getCurrentItem();
        }
        return values;
    }

    /** The date on the wheels. */
    public Date getTime() {
        int[] values = currentValues();
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(values[0], values[1] - 1, values[2], values[3], values[4], values[5]);
        return calendar.getTime();
    }

    @Override
    public void returnData() {
        if (mPickerOptions.timeSelectListener != null) {
            mPickerOptions.timeSelectListener.onTimeSelect(getTime(), clickView);
        }
    }
}
