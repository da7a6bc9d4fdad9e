// Stand-in for Android-PickerView 3.x's TimePickerView: wheels for the chosen fields of year, month, day, hour,
// minute and second, kept inside the range date, shown over the window; submit reports the picked date together
// with the view the picker was shown for.
package com.bigkoo.pickerview;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Date;

public class TimePickerView extends BasePickerView {
    private static final int[] FIELDS = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH,
            Calendar.HOUR_OF_DAY, Calendar.MINUTE, Calendar.SECOND};

    private final OnTimeSelectListener mListener;
    private final String[] mLabels;
    private final boolean mCenterLabel;
    private final Calendar mStart;
    private final Calendar mEnd;
    private final Calendar mDate;
    private final NumberPicker[] mWheels = new NumberPicker[FIELDS.length];
    private final int[] mMins = new int[FIELDS.length];
    private View mShownFor;

    private TimePickerView(Builder builder) {
        super(builder.context, builder.decorView, builder.submitText, DEFAULT_BUTTON_COLOR, DEFAULT_BUTTON_COLOR,
                builder.subCalSize, builder.titleSize, builder.dividerColor, builder.contentSize);
        mListener = builder.listener;
        mLabels = builder.labels;
        mCenterLabel = builder.centerLabel;
        mStart = builder.startDate;
        mEnd = builder.endDate;
        Calendar date = builder.date.before(mStart) ? mStart : builder.date.after(mEnd) ? mEnd : builder.date;
        mDate = (Calendar) date.clone();
        for (int i = 0; i < FIELDS.length; i++) {
            final int index = i;
            mWheels[i] = addWheel();
            mWheels[i].setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
                @Override
                public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                    pick(index, mMins[index] + newVal);
                }
            });
            mWheels[i].setVisibility(builder.type[i] ? View.VISIBLE : View.GONE);
            // With a centred label this stub puts a separate text view after the wheel; the
            // library draws the label on the wheel's centre line beside the picked item.
            if (mCenterLabel && builder.type[i]) {
                TextView label = new TextView(mContext);
                label.setText(mLabels[i]);
                label.setTextSize(TypedValue.COMPLEX_UNIT_SP, builder.contentSize);
                mWheelRow.addView(label);
            }
        }
        refresh(0);
    }

    private void pick(int index, int value) {
        set(FIELDS[index], value);
        refresh(index + 1);
    }

    /** Sets one field and keeps the day of month inside the new month (31 March to February gives 28/29 February). */
    private void set(int field, int value) {
        int day = mDate.get(Calendar.DAY_OF_MONTH);
        mDate.set(Calendar.DAY_OF_MONTH, 1);
        mDate.set(field, value);
        if (field != Calendar.DAY_OF_MONTH) {
            mDate.set(Calendar.DAY_OF_MONTH, Math.min(day, mDate.getActualMaximum(Calendar.DAY_OF_MONTH)));
        }
    }

    /** Sets the range of each wheel from the given one on: a field is bounded by the range date only while all larger fields equal it. */
    private void refresh(int from) {
        for (int i = from; i < FIELDS.length; i++) {
            int field = FIELDS[i];
            int min = mDate.getActualMinimum(field);
            int max = mDate.getActualMaximum(field);
            if (sameUpTo(mStart, i)) {
                min = Math.max(min, mStart.get(field));
            }
            if (sameUpTo(mEnd, i)) {
                max = Math.min(max, mEnd.get(field));
            }
            int value = Math.max(min, Math.min(max, mDate.get(field)));
            set(field, value);
            String[] values = new String[max - min + 1];
            for (int v = min; v <= max; v++) {
                values[v - min] = (field == Calendar.MONTH ? v + 1 : v) + (mCenterLabel ? "" : mLabels[i]);
            }
            mMins[i] = min;
            setValues(mWheels[i], values, value - min);
        }
    }

    private boolean sameUpTo(Calendar bound, int index) {
        for (int i = 0; i < index; i++) {
            if (mDate.get(FIELDS[i]) != bound.get(FIELDS[i])) {
                return false;
            }
        }
        return true;
    }

    public void show(View v) {
        mShownFor = v;
        show();
    }

    @Override
    void onSubmit() {
        mListener.onTimeSelect(mDate.getTime(), mShownFor);
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date, View v);
    }

    public static class Builder {
        private final Context context;
        private final OnTimeSelectListener listener;
        private boolean[] type = {true, true, true, true, true, true};
        private String[] labels = {"年", "月", "日", "时", "分", "秒"};
        private boolean centerLabel = true;
        private int dividerColor = DEFAULT_DIVIDER_COLOR;
        private int subCalSize = DEFAULT_SUB_CAL_SIZE;
        private int titleSize = DEFAULT_TITLE_SIZE;
        private String submitText = DEFAULT_SUBMIT_TEXT;
        private int contentSize = DEFAULT_CONTENT_SIZE;
        private Calendar date = Calendar.getInstance();
        private Calendar startDate;
        private Calendar endDate;
        private ViewGroup decorView;

        public Builder(Context context, OnTimeSelectListener listener) {
            this.context = context;
            this.listener = listener;
            startDate = Calendar.getInstance();
            startDate.set(1900, Calendar.JANUARY, 1, 0, 0, 0);
            endDate = Calendar.getInstance();
            endDate.set(2100, Calendar.DECEMBER, 31, 23, 59, 59);
        }

        public Builder setType(boolean[] type) {
            this.type = type;
            return this;
        }

        public Builder setLabel(String year, String month, String day, String hours, String mins, String seconds) {
            this.labels = new String[]{year, month, day, hours, mins, seconds};
            return this;
        }

        public Builder isCenterLabel(boolean centerLabel) {
            this.centerLabel = centerLabel;
            return this;
        }

        public Builder setDividerColor(int dividerColor) {
            this.dividerColor = dividerColor;
            return this;
        }

        public Builder setSubCalSize(int subCalSize) {
            this.subCalSize = subCalSize;
            return this;
        }

        public Builder setTitleSize(int titleSize) {
            this.titleSize = titleSize;
            return this;
        }

        public Builder setSubmitText(String submitText) {
            this.submitText = submitText;
            return this;
        }

        public Builder setContentSize(int contentSize) {
            this.contentSize = contentSize;
            return this;
        }

        public Builder setDate(Calendar date) {
            this.date = date;
            return this;
        }

        public Builder setRangDate(Calendar startDate, Calendar endDate) {
            this.startDate = startDate;
            this.endDate = endDate;
            return this;
        }

        public Builder setDecorView(ViewGroup decorView) {
            this.decorView = decorView;
            return this;
        }

        public TimePickerView build() {
            return new TimePickerView(this);
        }
    }
}
