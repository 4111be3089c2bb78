// Stand-in for Android-PickerView (com.bigkoo.pickerview.view.OptionsPickerView): one to three
// linked option wheels; turning a wheel refills the wheels after it from the selected item.
package com.bigkoo.pickerview.view;

import android.content.Context;
import android.view.View;
import android.widget.NumberPicker;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.Arrays;
import java.util.List;

public class OptionsPickerView<T> extends BasePickerView {
    private final OnOptionsSelectListener listener;
    private final NumberPicker[] wheels = new NumberPicker[3];
    private List<? extends List<? extends T>> options2;
    private List<? extends List<? extends List<? extends T>>> options3;

    public OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        super(context);
        this.listener = listener;
    }

    public void setPicker(List<? extends T> options1) {
        setPicker(options1, null, null);
    }

    /**
     * options2.get(i) are the items of the second wheel when item i of the first is selected,
     * options3.get(i).get(j) those of the third; options2/options3 may be null for fewer wheels.
     */
    public void setPicker(List<? extends T> options1, List<? extends List<? extends T>> options2,
                          List<? extends List<? extends List<? extends T>>> options3) {
        this.options2 = options2;
        this.options3 = options3;
        removeWheels();
        Arrays.fill(wheels, null);
        int count = options3 != null ? 3 : options2 != null ? 2 : 1;
        for (int i = 0; i < count; i++) {
            final int column = i;
            wheels[i] = addWheel();
            wheels[i].setOnValueChangedListener((picker, oldVal, newVal) -> refillAfter(column));
        }
        fill(wheels[0], options1);
        refillAfter(0);
    }

    public void setSelectOptions(int option1) {
        wheels[0].setValue(option1);
        refillAfter(0);
    }

    private void refillAfter(int column) {
        if (options2 != null && column < 1) {
            fill(wheels[1], options2.get(wheels[0].getValue()));
        }
        if (options3 != null && column < 2) {
            fill(wheels[2], options3.get(wheels[0].getValue()).get(wheels[1].getValue()));
        }
    }

    private void fill(NumberPicker wheel, List<?> items) {
        String[] texts = new String[Math.max(items.size(), 1)];
        Arrays.fill(texts, "");
        for (int i = 0; i < items.size(); i++) {
            Object item = items.get(i);
            texts[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(texts.length - 1);
        wheel.setDisplayedValues(texts);
        wheel.setValue(0);
    }

    @Override
    protected void onSubmit(View v) {
        listener.onOptionsSelect(value(0), value(1), value(2), v);
    }

    private int value(int column) {
        return wheels[column] == null ? 0 : wheels[column].getValue();
    }
}
