// Stand-in for Android-PickerView (com.contrarywind.interfaces.IPickerViewData): an option item
// that supplies its own text for the option wheels.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
