// Stand-in for the Android-PickerView wheel library (not served by any registry): an item that supplies its own wheel text.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
