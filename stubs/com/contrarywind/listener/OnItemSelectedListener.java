// Stand-in for the Android-PickerView wheel library (not served by any registry): told when a wheel settles on an item.
package com.contrarywind.listener;

public interface OnItemSelectedListener {
    void onItemSelected(int index);
}
