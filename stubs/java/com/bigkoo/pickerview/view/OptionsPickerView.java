// Stand-in for Android-PickerView 4.x com.bigkoo.pickerview.view.OptionsPickerView: up to three linked
// option wheels (the second lists options2Items.get(first), the third options3Items.get(first).get(second));
// on confirm it hands the three indices to OnOptionsSelectListener.
package com.bigkoo.pickerview.view;

import android.view.View;
import android.view.ViewGroup;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.listener.OnItemSelectedListener;
import com.contrarywind.view.WheelView;

import java.util.Collections;
import java.util.List;

/**
 * Only the linked form of setPicker is offered. The library's OptionsPickerView also has
 * setNPicker for unlinked wheels and setSelectOptions for choosing the starting items, and this
 * stub has neither.
 */
public class OptionsPickerView<T> extends BasePickerView {
    private final WheelView[] wheels = new WheelView[3];
    private List<List<T>> options2Items;
    private List<List<List<T>>> options3Items;

    public OptionsPickerView(PickerOptions pickerOptions) {
        super(pickerOptions);
        ViewGroup box = initViews("optionspicker");
        for (int i = 0; i < wheels.length; i++) {
            wheels[i] = wheel(box, "options" + (i + 1));
        }
        OnItemSelectedListener link = new OnItemSelectedListener() {
            @Override
            public void onItemSelected(int index) {
                link();
            }
        };
        wheels[0].setOnItemSelectedListener(link);
        wheels[1].setOnItemSelectedListener(link);
    }

    public void setPicker(List<T> options1Items, List<List<T>> options2Items, List<List<List<T>>> options3Items) {
        this.options2Items = options2Items;
        this.options3Items = options3Items;
        wheels[0].setAdapter(new ArrayWheelAdapter<>(options1Items));
        wheels[0].setCurrentItem(0);
        wheels[1].setVisibility(options2Items == null ? View.GONE : View.VISIBLE);
        wheels[2].setVisibility(options3Items == null ? View.GONE : View.VISIBLE);
        link();
    }

    /** Refills the second and third wheels for the items chosen before them. */
    private void link() {
        int first = wheels[0].getCurrentItem();
        if (options2Items != null) {
            setItems(wheels[1], first < options2Items.size() ? options2Items.get(first) : Collections.<T>emptyList());
        }
        if (options3Items != null) {
            List<List<T>> byFirst = first < options3Items.size() ? options3Items.get(first) : Collections.<List<T>>emptyList();
            int second = wheels[1].getCurrentItem();
            setItems(wheels[2], second < byFirst.size() ? byFirst.get(second) : Collections.<T>emptyList());
        }
    }

    private void setItems(WheelView wheel, List<T> items) {
        int current = wheel.getCurrentItem();
        wheel.setAdapter(new ArrayWheelAdapter<>(items));
        wheel.setCurrentItem(Math.max(0, Math.min(current, items.size() - 1)));
    }

    /** Hands the chosen indices to OnOptionsSelectListener. */
    public void returnData() {
        returnData(null);
    }

    private void returnData(View clickView) {
        if (mPickerOptions.optionsSelectListener != null) {
            mPickerOptions.optionsSelectListener.onOptionsSelect(wheels[0].getCurrentItem(),
                    wheels[1].getCurrentItem(), wheels[2].getCurrentItem(), clickView);
        }
    }

    @Override
    protected void onConfirm(View v) {
        returnData(v);
        dismiss();
    }
}
