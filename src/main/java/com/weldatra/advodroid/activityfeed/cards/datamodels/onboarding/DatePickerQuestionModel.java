/*
 * Question model for a date answer. It opens a DatePickerFragment when its field is tapped or
 * focused and stores the picked day twice: as a yyyy-MM-dd label for display, and as UTC-midnight
 * epoch seconds in the input value. Taps go through bindClickListener and onViewClicked. Focus
 * goes through focusListener with a 500 ms delayed open. Both end in openDatePicker, which passes
 * this model as the listener so the choice lands in onDateSelected. showDatePicker runs the same
 * picker but also returns the label to a caller callback. Without a FragmentManager only an error
 * snackbar appears.
 */
package com.weldatra.advodroid.activityfeed.cards.datamodels.onboarding;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentManager;

import com.weldatra.advodroid.R;
import com.weldatra.advodroid.activityfeed.ui.DatePickerViewInterface;
import com.weldatra.advodroid.api.model.questions.Questions;
import com.weldatra.advodroid.api.network.PlainConsumer;
import com.weldatra.advodroid.customviews.FocusChangeListenerDataBinding;
import com.weldatra.advodroid.events.DatePickerEvent;
import com.weldatra.advodroid.ui.common.DatePickerFragment;
import com.weldatra.advodroid.util.DateUtil;
import com.weldatra.advodroid.util.EventQueue;
import com.weldatra.advodroid.util.ui.SnackBarUtils;
import com.weldatra.advodroid.util.ui.UIUtil;

import java.util.Calendar;
import java.util.TimeZone;

public class DatePickerQuestionModel extends QuestionModel implements DatePickerFragment.DateEventListener, DatePickerViewInterface {

    public FragmentManager fragmentManager;
    public FocusChangeListenerDataBinding focusListener;
    public String selectedDate;

    public DatePickerQuestionModel(Questions questionObject, FragmentManager fragmentManager) {
        super(questionObject);
        // Replaces the "text_answer" type set by the QuestionModel constructor.
        setAnswerType("date_picker");
        this.fragmentManager = fragmentManager;
        this.focusListener = (v,hasFocus) -> onFocusChanged(v,hasFocus);
    }

    public static void bindClickListener(TextView textView, DatePickerQuestionModel datePickerQuestionModel) {
        textView.setOnClickListener(view -> {
            onViewClicked(datePickerQuestionModel, view);
        });
    }

    public static void onViewClicked(DatePickerQuestionModel datePickerQuestionModel, View view) {
        // The picker opens only when EventQueue.shouldFire accepts the tap event; otherwise the
        // tap is dropped.
        if (EventQueue.getInstance().shouldFire(EventQueue.eventTap)) {
            openDatePicker(view.getContext(),datePickerQuestionModel);
        }
    }

    public static void openDatePicker(Context context,DatePickerQuestionModel datePickerQuestionModel) {
        if(datePickerQuestionModel.fragmentManager != null) {
            // Request code 1001 is what makes onDateSelected update the label; the input value is
            // stored for any code.
            DatePickerFragment datePickerFragment = DatePickerFragment.newInstance(
                    1001,
                    "",
                    datePickerQuestionModel);
            datePickerFragment.show(datePickerQuestionModel.fragmentManager, "datePicker");
        } else {
            SnackBarUtils.show(context, R.string.error_show_date_picker, 0);
        }
    }

    public FocusChangeListenerDataBinding getFocusListener() {
        return focusListener;
    }

    /**
     * On gaining focus the keyboard is hidden first and the picker opens 500 ms later; losing
     * focus does nothing.
     */
    public final void onFocusChanged(View v, boolean hasFocus) {
        if(hasFocus) {
            UIUtil.hideKeyboardFromView(v);
            v.postDelayed(() -> {
                onDelayedFocus(v);
            }, 500);
        }

    }

    public final void onDelayedFocus(View v) {
        openDatePicker(v.getContext(),this);
    }

    @Override
    public void setLabel(String selectedDate) {
        this.selectedDate = selectedDate;
        notifyPropertyChanged(42);
    }

    @Override
    public void showDatePicker(Context context, PlainConsumer callBack) {
        if(fragmentManager != null) {
            DatePickerFragment datePickerFragment = DatePickerFragment.newInstance(
                    1001,
                    "",
                    new DatePickerFragment.DateEventListener () {
                        @Override
                        public void onDateSelected(DatePickerEvent datePickerEvent) {
                            DatePickerQuestionModel.this.onDateSelected(datePickerEvent);
                            // Runs after onDateSelected, so the callback receives the yyyy-MM-dd
                            // label that was just set under request code 1001.
                            callBack.accept(DatePickerQuestionModel.this.getDateFormat());
                        }
                    });
            datePickerFragment.show(fragmentManager, "datePicker");
        } else {
            SnackBarUtils.show(context, R.string.error_show_date_picker, 0);
        }
    }

    @Override
    public String getDateFormat() {
        return selectedDate;
    }

    @Override
    public void onDateSelected(DatePickerEvent datePickerEvent) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        // Seconds and milliseconds are cleared separately because this set overload leaves them
        // unchanged; the result is local midnight of the picked day.
        c.set(datePickerEvent.getYear(), datePickerEvent.getMonth(), datePickerEvent.getDay(), 0, 0);

        String birthDate = DateUtil.formatDate(c.getTime(),"yyyy-MM-dd");
        if (1001 == datePickerEvent.getRequestCode()) {
            setLabel(birthDate);
        }
        // UTC format
        c.setTimeZone(TimeZone.getTimeZone("UTC"));
        // After the calendar switches to UTC, the day fields are set again so the instant becomes
        // midnight UTC. The stored value is therefore N × 86400 for a day N days after the epoch,
        // for example 864000 for 10 days.
        c.set(datePickerEvent.getYear(), datePickerEvent.getMonth(), datePickerEvent.getDay(), 0, 0);
        String utcUnixDate = String.valueOf(c.getTimeInMillis() / 1000);
        setInputValue(utcUnixDate);
    }
}
