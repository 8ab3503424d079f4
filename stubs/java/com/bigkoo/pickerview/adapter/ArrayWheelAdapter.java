// Stand-in for Android-PickerView 4.x com.bigkoo.pickerview.adapter.ArrayWheelAdapter: a list as
// wheel items.
package com.bigkoo.pickerview.adapter;

import com.contrarywind.adapter.WheelAdapter;

import java.util.List;

public class ArrayWheelAdapter<T> implements WheelAdapter<T> {
    private final List<T> items;

    public ArrayWheelAdapter(List<T> items) {
        this.items = items;
    }

    @Override
    public T getItem(int index) {
        if (index >= 0 && index < items.size()) {
            return items.get(index);
        }
        // An index out of range gives null here, where the library's adapter gives an empty
        // string.
        return null;
    }

    @Override
    public int getItemsCount() {
        return items.size();
    }
}
