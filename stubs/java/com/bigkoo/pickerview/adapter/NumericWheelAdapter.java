// Stand-in for Android-PickerView 4.x com.bigkoo.pickerview.adapter.NumericWheelAdapter: the whole
// numbers minValue..maxValue as wheel items.
package com.bigkoo.pickerview.adapter;

import com.contrarywind.adapter.WheelAdapter;

/**
 * Unlike the library's NumericWheelAdapter, this one has no indexOf for finding an item's
 * position.
 */
public class NumericWheelAdapter implements WheelAdapter {
    private final int minValue;
    private final int maxValue;

    public NumericWheelAdapter(int minValue, int maxValue) {
        this.minValue = minValue;
        this.maxValue = maxValue;
    }

    @Override
    public Object getItem(int index) {
        if (index >= 0 && index < getItemsCount()) {
            return minValue + index;
        }
        return 0;
    }

    @Override
    public int getItemsCount() {
        return maxValue - minValue + 1;
    }
}
