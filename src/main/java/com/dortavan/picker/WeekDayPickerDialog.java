/*
 * Shows a dialog fragment in which the user picks one day of the week from toggle buttons split
 * over a top and a bottom row, and reports that day when Done is pressed. Once the fragment's view
 * exists, setupViews labels each button with a localized short weekday name, tags it with its day
 * number, checks the one matching the stored notification day and styles the views for the light
 * or dark theme. Each toggle click clears the other buttons and stores the clicked day in
 * selectedDay, which the Done handler passes to the DoneListener after dismissing.
 */
package com.dortavan.picker;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;

import com.dortavan.R;
import com.dortavan.utils.AppPreferences;

import java.text.DateFormatSymbols;

public class WeekDayPickerDialog extends DialogFragment {

    /**
     * Maps a button's position across both rows to a day number 1..7; the same value indexes
     * DateFormatSymbols.getShortWeekdays(), which is indexed by Calendar's day constants from 1
     * and has an empty entry 0. Top-row positions start at 0 and bottom-row positions continue
     * after the top row's child count, so the two rows together may hold at most seven children.
     */
    private final int[] dayValues = new int[] { 1, 2, 3, 4, 5, 6, 7 };

    private DismissListener dismissListener;
    private DoneListener doneListener;

    private ViewGroup topWrapper;
    private ViewGroup bottomWrapper;
    private Button doneButton;
    private TextView titleView;

    private View topContainer;
    private View dividerLine;

    /**
     * Day number of the current choice; it starts as the saved notification day and is what Done
     * reports.
     */
    private int selectedDay;

    /**
     * Read only inside setupViews, so it must be set before onActivityCreated runs; changing it
     * later does not restyle views already set up.
     */
    private boolean darkTheme;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // setupViews looks up children of getView() and reads preferences through the activity, so
        // it is skipped when either is absent.
        if (getActivity() != null && getView() != null) {
            setupViews();
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The no-title window feature must be requested before any content is added to the window,
        // so it is requested here, before the layout is inflated and returned.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        return inflater.inflate(R.layout.week_day_picker, container, false);
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);

        if (dismissListener != null) {
            dismissListener.onDismissed(dialog);
        }
    }

    private void setupViews() {
        topWrapper = getView().findViewById(R.id.week_day_wrapper_top);
        bottomWrapper = getView().findViewById(R.id.week_day_wrapper_bottom);
        DateFormatSymbols s = new DateFormatSymbols();
        String[] weekdays = s.getShortWeekdays();

        /* set default weekday */
        selectedDay = AppPreferences.getNotificationDay(getActivity());

        ToggleButton button;
        // If the stored day matches no button's day, every button starts unchecked while
        // selectedDay still holds the stored value.
        if (topWrapper != null) {
            for (int i = 0; i < topWrapper.getChildCount(); i++) {
                View v = topWrapper.getChildAt(i);
                if (v instanceof ToggleButton) {
                    button = (ToggleButton) v;
                    // Top child i gets day dayValues[i]; for example child 0 gets day 1 and label
                    // weekdays[1]. The tag set below is what the click listener copies into
                    // selectedDay.
                    button.setTextOff(weekdays[dayValues[i]]);
                    button.setTextOn(weekdays[dayValues[i]]);
                    if (selectedDay == dayValues[i]) {
                        button.setChecked(true);
                    } else {
                        button.setChecked(false);
                    }
                    button.setOnClickListener(createToggleListener(i, button));
                    button.setTag(dayValues[i]);
                    if (darkTheme) {
                        button.setBackgroundResource(R.drawable.recurrence_bubble_fill_dark);
                    } else {
                        button.setBackgroundResource(R.drawable.recurrence_bubble_fill);
                    }
                }
            }
        }

        // topWrapper is needed here too, because its child count is the offset for the bottom row.
        if (bottomWrapper != null && topWrapper != null) {
            for (int i = 0; i < bottomWrapper.getChildCount(); i++) {
                View v = bottomWrapper.getChildAt(i);
                if (v instanceof ToggleButton) {
                    button = (ToggleButton) v;
                    // With four top children, bottom child 0 is position 4, so it gets day 5 and
                    // label weekdays[5].
                    button.setTextOff(weekdays[dayValues[topWrapper.getChildCount() + i]]);
                    button.setTextOn(weekdays[dayValues[topWrapper.getChildCount() + i]]);
                    if (selectedDay == dayValues[topWrapper.getChildCount() + i]) {
                        button.setChecked(true);
                    } else {
                        button.setChecked(false);
                    }
                    button.setOnClickListener(createToggleListener(i, button));
                    button.setTag(dayValues[topWrapper.getChildCount() + i]);
                    if (darkTheme) {
                        button.setBackgroundResource(R.drawable.recurrence_bubble_fill_dark);
                    } else {
                        button.setBackgroundResource(R.drawable.recurrence_bubble_fill);
                    }
                }
            }
        }

        doneButton = getView().findViewById(R.id.done_button);
        if (doneButton != null) {
            doneButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dismisses first and then reports; allowing state loss lets the dismissal
                    // proceed even after the activity's state has been saved.
                    dismissAllowingStateLoss();
                    if (doneListener != null) {
                        doneListener.onDoneClicked(selectedDay);
                    }
                }
            });
        }
        if (darkTheme) {
            doneButton.setBackgroundResource(R.drawable.week_day_picker_black_done_bg);
            doneButton.setTextColor(ContextCompat.getColor(getContext(), R.color.week_day_picker_black_done));
        } else {
            doneButton.setBackgroundResource(R.drawable.week_day_picker_white_done_bg);
            doneButton.setTextColor(ContextCompat.getColor(getContext(), R.color.week_day_picker_white_done));
        }

        titleView = getView().findViewById(R.id.week_title);
        if (darkTheme) {
            titleView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.week_day_picker_back_title_bg));
            titleView.setTextColor(ContextCompat.getColor(getContext(), R.color.week_day_picker_black_title));
        } else {
            titleView.setBackgroundColor(ContextCompat.getColor(getContext(), R.color.week_day_picker_white_title_bg));
            titleView.setTextColor(ContextCompat.getColor(getContext(), R.color.week_day_picker_white_title));
        }

        topContainer = getView().findViewById(R.id.top_wrapper);
        if (darkTheme) {
            topContainer.setBackgroundColor(getResources().getColor(R.color.week_day_picker_back_top_bg));
        } else {
            topContainer.setBackgroundColor(getResources().getColor(R.color.week_day_picker_white_top_bg));
        }
        dividerLine = getView().findViewById(R.id.line);
        if (darkTheme) {
            dividerLine.setBackgroundColor(getResources().getColor(R.color.week_day_picker_back_line));
        } else {
            dividerLine.setBackgroundColor(getResources().getColor(R.color.week_day_picker_white_line));
        }
    }

    /**
     * Gives the toggles radio-button behavior. When onClick runs, the ToggleButton has already
     * flipped, so isChecked is its new state; if checked, both rows are cleared and this button's
     * state is restored, leaving it the only checked one. selectedDay takes the button's tag on
     * every click, including one that unchecks it, so Done still reports that day.
     */
    private View.OnClickListener createToggleListener(final int index, final CompoundButton toggle) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean isChecked = toggle.isChecked();
                if (isChecked) {
                    if (topWrapper != null) {
                        uncheckAll(topWrapper);
                    }
                    if (bottomWrapper != null) {
                        uncheckAll(bottomWrapper);
                    }
                }
                toggle.setChecked(isChecked);
                Object tag = toggle.getTag();
                if (tag instanceof Integer) {
                    selectedDay = (int) tag;
                }
            }
        };
    }

    /**
     * Clears each CompoundButton child of the wrapper; the cast requires every such child to be a
     * ToggleButton.
     */
    private void uncheckAll(ViewGroup wrapper) {
        if (wrapper != null) {
            for (int i = 0; i < wrapper.getChildCount(); i++) {
                View v = wrapper.getChildAt(i);
                if (v instanceof CompoundButton) {
                    ((ToggleButton) v).setChecked(false);
                }
            }
        }
    }

    /**
     * Called from onDismiss, however the dialog was closed.
     */
    public interface DismissListener {
        void onDismissed(DialogInterface dialog);
    }

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    /**
     * Receives the selected day number, 1..7 as in dayValues, after Done has dismissed the dialog.
     */
    public interface DoneListener {
        void onDoneClicked(int day);
    }

    public void setDoneListener(DoneListener doneListener) {
        this.doneListener = doneListener;
    }

    public void setDarkTheme(boolean darkTheme) {
        this.darkTheme = darkTheme;
    }
}
