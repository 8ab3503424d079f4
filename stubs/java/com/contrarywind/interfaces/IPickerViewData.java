// Stand-in for Android-PickerView's com.contrarywind.interfaces.IPickerViewData (wheel library 4.x):
// an item that gives the text a WheelView shows for it (others show toString()).
package com.contrarywind.interfaces;

public interface IPickerViewData {

    String getPickerViewText();
}
