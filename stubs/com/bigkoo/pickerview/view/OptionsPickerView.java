// Stand-in for the Android-PickerView library (not served by any registry): up to three linked option wheels (the second lists the
// children of the first's item, the third those of the second's); returnData() reports the three positions.
package com.bigkoo.pickerview.view;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {

    private WheelView wheel1;
    private WheelView wheel2;
    private WheelView wheel3;
    private List<T> options1Items;
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;

    public OptionsPickerView(PickerOptions pickerOptions) {
        super(pickerOptions);
        initViews();
        wheel1 = wheel("options1");
        wheel2 = wheel("options2");
        wheel3 = wheel("options3");
        if (wheel1 != null) {
            style(wheel1, pickerOptions.cyclic1);
            wheel1.setOnItemSelectedListener(index -> {
                fillWheel2(index, 0);
                fillWheel3(index, 0, 0);
            });
        }
        if (wheel2 != null) {
            style(wheel2, pickerOptions.cyclic2);
            wheel2.setOnItemSelectedListener(index -> fillWheel3(current(wheel1), index, 0));
        }
        if (wheel3 != null) {
            style(wheel3, pickerOptions.cyclic3);
        }
    }

    public void setPicker(List<T> optionsItems) {
        setPicker(optionsItems, null, null);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items) {
        setPicker(options1Items, options2Items, null);
    }

    /**
     * A wheel whose list is null stays visible and empty in this stub. The library hides the
     * second and third wheels when their lists are null.
     */
    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options1Items = options1Items;
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        if (wheel1 != null && options1Items != null) {
            wheel1.setAdapter(new ArrayWheelAdapter<>(options1Items));
        }
        setSelectOptions(mPickerOptions.option1, mPickerOptions.option2, mPickerOptions.option3);
    }

    /** Same items on each wheel, not linked. */
    public void setNPicker(List<T> options1Items, List<T> options2Items, List<T> options3Items) {
        this.options2Items = null;
        this.options3Items = null;
        if (wheel1 != null && options1Items != null) {
            wheel1.setAdapter(new ArrayWheelAdapter<>(options1Items));
            wheel1.setOnItemSelectedListener(null);
        }
        if (wheel2 != null && options2Items != null) {
            wheel2.setAdapter(new ArrayWheelAdapter<>(options2Items));
            wheel2.setOnItemSelectedListener(null);
        }
        if (wheel3 != null && options3Items != null) {
            wheel3.setAdapter(new ArrayWheelAdapter<>(options3Items));
        }
    }

    public void setSelectOptions(int option1) {
        setSelectOptions(option1, 0, 0);
    }

    public void setSelectOptions(int option1, int option2) {
        setSelectOptions(option1, option2, 0);
    }

    public void setSelectOptions(int option1, int option2, int option3) {
        if (wheel1 != null) {
            wheel1.setCurrentItem(option1);
        }
        int first = current(wheel1);
        fillWheel2(first, option2);
        fillWheel3(first, current(wheel2), option3);
    }

    private void fillWheel2(int option1, int selected) {
        if (wheel2 == null || options2Items == null) {
            return;
        }
        List<T> items = option1 >= 0 && option1 < options2Items.size() ? options2Items.get(option1) : null;
        wheel2.setAdapter(new ArrayWheelAdapter<>(items == null ? java.util.Collections.<T>emptyList() : items));
        wheel2.setCurrentItem(selected);
    }

    private void fillWheel3(int option1, int option2, int selected) {
        if (wheel3 == null || options3Items == null) {
            return;
        }
        List<T> items = null;
        if (option1 >= 0 && option1 < options3Items.size()) {
            List<List<T>> children = options3Items.get(option1);
            if (children != null && option2 >= 0 && option2 < children.size()) {
                items = children.get(option2);
            }
        }
        wheel3.setAdapter(new ArrayWheelAdapter<>(items == null ? java.util.Collections.<T>emptyList() : items));
        wheel3.setCurrentItem(selected);
    }

    private static int current(WheelView wheelView) {
        return wheelView == null ? 0 : wheelView.getCurrentItem();
    }

    @Override
    public void returnData() {
        if (mPickerOptions.optionsSelectListener != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(current(wheel1), current(wheel2), current(wheel3), clickView);
        }
    }
}
