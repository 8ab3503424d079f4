// Stand-in for Android-PickerView's com.contrarywind.adapter.WheelAdapter (wheel library 4.x):
// the items a WheelView shows.
package com.contrarywind.adapter;

public interface WheelAdapter<T> {

    int getItemsCount();

    T getItem(int index);
}
