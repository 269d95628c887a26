/*
 * Year picker dialog. onCreate sizes and inflates the content, binds its views, then bounds the
 * wheel to 1979 through the current year, selects the current year and turns wrapping off.
 * Pressing the confirm view hands the wheel's value to the listener set with
 * setNumberSelectListener, if there is one, and the dialog stays open afterwards. The listener is
 * read only at click time, so it can be set before or after the dialog is shown.
 */
package com.prinero.mobile.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.prinero.mobile.R;
import com.prinero.mobile.ui.AppCompatStyle;
import com.zhy.autolayout.utils.AutoUtils;

import java.util.Calendar;

public class NumberPickerDialog extends Dialog implements NumberPicker.Formatter, NumberPicker.OnValueChangeListener {


    @BindView(R.id.numberPicker)
    NumberPicker numberPicker;

    @BindView(R.id.titleTextView)
    TextView titleTextView;

    @BindView(R.id.confirmTextView)
    TextView confirmTextView;

    NumberSelectListener numberSelectListener;

    public NumberPickerDialog(Context context) {
        super(context, AppCompatStyle.getDialogStyle());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content's width and height: the design size scaled by the per-pixel factor before
        // the cut to an int, so a factor of 1.5 gives a width of 375.
        ViewGroup.LayoutParams layoutParams =
                new ViewGroup.LayoutParams((int) (250 * AutoUtils.getPercentWidth1px()), (int) (300 * AutoUtils.getPercentHeight1px()));
        View contentView = getLayoutInflater().inflate(R.layout.dialog_datepicker, null);
        this.setContentView(contentView, layoutParams);
        // Must follow setContentView, since binding looks the ids up in the dialog's content;
        // until it runs the view fields are null.
        ButterKnife.bind(this);

        numberPicker.setFormatter(this);
        numberPicker.setMaxValue(Calendar.getInstance().get(Calendar.YEAR));
        numberPicker.setMinValue(1979);
        // Set after both bounds so the starting value lies within them.
        numberPicker.setValue(Calendar.getInstance().get(Calendar.YEAR));
        numberPicker.setOnValueChangedListener(this);
        numberPicker.setWrapSelectorWheel(false);
    }

    @OnClick(R.id.confirmTextView)
    void confirm() {
        if (numberSelectListener != null) {
            numberSelectListener.onSelect(numberPicker.getValue());
        }
    }

    @Override
    public String format(int value) {
        // Plain decimal text with no padding, e.g. 2005 gives "2005".
        return value + "";
    }

    @Override
    public void onValueChange(NumberPicker picker, int oldVal, int newVal) {

    }

    public void setNumberSelectListener(NumberSelectListener numberSelectListener) {
        this.numberSelectListener = numberSelectListener;
    }

    public interface NumberSelectListener {
        void onSelect(int selected);
    }
}
