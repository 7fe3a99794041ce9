/*
 * Holds the onboarding question card: the constructor turns the raw question list into question
 * models, and a static list callback keeps a container of inflated data-binding views in step with
 * that observable model list. On submit, the card checks the network, clears messages, requires
 * every input, reports the outcome to the two callbacks, and then queues a background worker
 * carrying the answers as JSON. Server errors come back through applyServerErrors, which turns off
 * loading and shows one card-wide message. Loading and the error message are bindable properties,
 * and each setter raises its own change notification.
 */
package com.weldatra.advodroid.activityfeed.cards.datamodels;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ObservableArrayList;
import androidx.databinding.ObservableList;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentManager;
import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.weldatra.advodroid.BR;
import com.weldatra.advodroid.R;
import com.weldatra.advodroid.WeldaTraApplication;
import com.weldatra.advodroid.StateManager;
import com.weldatra.advodroid.activityfeed.cards.datamodels.base.BaseCardModel;
import com.weldatra.advodroid.activityfeed.cards.datamodels.onboarding.DatePickerQuestionModel;
import com.weldatra.advodroid.activityfeed.cards.datamodels.onboarding.DropDownQuestionModel;
import com.weldatra.advodroid.activityfeed.cards.datamodels.onboarding.QuestionModel;
import com.weldatra.advodroid.analytics.tracking.OnboardingAnalytics;
import com.weldatra.advodroid.api.model.feed.Feed;
import com.weldatra.advodroid.api.model.questions.OnboardingQuestionsResponses;
import com.weldatra.advodroid.api.model.questions.Questions;
import com.weldatra.advodroid.api.model.questions.Response;
import com.weldatra.advodroid.api.network.PlainConsumer;
import com.weldatra.advodroid.datarepository.feeds.FeedRepository;
import com.weldatra.advodroid.events.NoNetworkEvent;
import com.weldatra.advodroid.util.Util;
import com.weldatra.advodroid.util.network.JsonUtil;
import com.weldatra.advodroid.util.ui.UIUtil;
import com.weldatra.advodroid.workers.useractions.SubmitAnswerWorker;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;
import org.greenrobot.eventbus.EventBus;

import timber.log.Timber;

public class OnboardingQuestionsCardDataModel extends BaseCardModel  {

    public Feed feed;
    public boolean loading;
    /**
     * Filled once by initializeQuestions, in the same order as questions, so index i of this list
     * matches index i of the source list except where a question was skipped.
     */
    public ObservableArrayList questionModels = new ObservableArrayList<>();
    public List questions;
    public OnboardingQuestionsResponses responses = new OnboardingQuestionsResponses();
    public FragmentManager fragmentManager;
    @Inject FeedRepository feedRepository;

    public String errorMessage;

    /**
     * The fields are assigned before initializeQuestions because date picker models take
     * fragmentManager when they are built. Injection runs last, so feedRepository is still unset
     * while the questions are being built.
     */
    public OnboardingQuestionsCardDataModel(List questions, FragmentManager fragmentManager){
        super();
        this.questions = questions;
        this.fragmentManager = fragmentManager;
        initializeQuestions();
        responses.setProgramId(StateManager.getProgramId());
        WeldaTraApplication.getInjectionComponent().injectOnboardingQuestionsCardDataModel(this);

    }

    /**
     * Mirrors changes to an observable question list into container, one child view per item at
     * the same index. layoutId and container must be set before any change arrives, and a layoutId
     * of 0 turns off every incremental update.
     */
    public static class EntryChangeListener extends ObservableList.OnListChangedCallback<ObservableList<QuestionModel>> {

        public int layoutId;
        public ViewGroup container;

        @Override
        public void onChanged(ObservableList sender) {
            // A full change rebuilds the container from scratch through addQuestionViews, so the
            // type-specific layouts apply here.
            renderQuestions(container, layoutId, sender);
        }

        @Override
        public void onItemRangeChanged(ObservableList sender, int positionStart, int itemCount) {
            if (layoutId == 0) {
                return;
            }
            final LayoutInflater inflater = (LayoutInflater) container.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            for (int i = positionStart, end = positionStart + itemCount; i < end; i++) {
                Object data = sender.get(i);
                ViewDataBinding binding = inflateQuestionBinding(inflater, container, layoutId, data);
                binding.setVariable(BR.data, sender.get(i));
                // Removing and re-adding at the same index swaps in the fresh binding without
                // shifting the other children.
                container.removeViewAt(i);
                container.addView(binding.getRoot(), i);
            }
        }

        @Override
        public void onItemRangeInserted(ObservableList sender, int positionStart, int itemCount) {
            if (layoutId == 0) {
                return;
            }
            final LayoutInflater inflater = (LayoutInflater) container.getContext()
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Walk backwards so every view inserted at positionStart ends up in list order
            for (int i = positionStart + itemCount - 1; i >= positionStart; i--) {
                Object itemData = sender.get(i);
                ViewDataBinding binding = inflateQuestionBinding(inflater, container, layoutId, itemData);
                container.addView(binding.getRoot(), positionStart);
            }
        }

        @Override
        public void onItemRangeMoved(ObservableList sender, int fromPosition, int toPosition, int itemCount) {
            if (layoutId == 0) {
                return;
            }
            for (int i = 0; i < itemCount; i++) {
                // The child at fromPosition is taken each pass because removing it shifts the next
                // moved view into that slot.
                View view = container.getChildAt(fromPosition);
                container.removeViewAt(fromPosition);
                // When moving forward, each view goes to toPosition. For example, with views A B C
                // D E F, from 1, to 3 and count 2, the first pass gives A C D B E F and the second
                // gives A D B C E F.
                int destIndex = fromPosition > toPosition ? toPosition + i : toPosition;
                container.addView(view, destIndex);
            }
        }

        @Override
        public void onItemRangeRemoved(ObservableList sender, int positionStart, int itemCount) {
            if (layoutId == 0) {
                return;
            }
            for (int i = 0; i < itemCount; i++) {
                // Each removal shifts the later children down, so removing positionStart itemCount
                // times drops the whole range.
                container.removeViewAt(positionStart);
            }
        }
    }

    public static ViewDataBinding inflateQuestionBinding(LayoutInflater inflater, ViewGroup container, int layoutId, Object data) {
        return inflateBinding(inflater, container, layoutId, data);
    }

    public static void renderQuestions(ViewGroup container, int layoutId, List questions) {
        addQuestionViews(container, layoutId, questions);
    }

    /**
     * Inflates without attaching to the parent, so the caller decides where the root goes.
     * setVariable returns false when the layout declares no data variable, and that case is logged
     * with the layout's resource name instead of failing.
     */
    public static ViewDataBinding inflateBinding(LayoutInflater inflater, ViewGroup container, int layoutId, Object data) {
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, layoutId, container, false);
        if (!binding.setVariable(BR.data, data)) {
            Timber.w("There is no variable 'data' in layout %s",
                    container.getResources().getResourceEntryName(layoutId));
        }
        return binding;
    }

    public static void addQuestionViews(ViewGroup container, int layoutId, List questions) {
        // The container is emptied even when layoutId is 0, so a 0 layout leaves it empty.
        container.removeAllViews();
        if (layoutId == 0) {
            return;
        }
        LayoutInflater inflater = (LayoutInflater) container.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for (int i = 0; i < questions.size(); i++) {
            Object question = questions.get(i);
            ViewDataBinding binding = null;
            // The specific model types are checked before the general QuestionModel branch, so
            // they get their fixed layouts and ignore layoutId. Items that match none of the types
            // are skipped and add no view.
            if (question instanceof DropDownQuestionModel) {
                int questionDropDown = R.layout.question_dropdown;
                binding = inflateBinding(inflater, container, questionDropDown, question);
            } else if (question instanceof DatePickerQuestionModel) {
                int questionDatePicker = R.layout.question_date_picker;
                binding = inflateBinding(inflater, container, questionDatePicker, question);
            } else {
                if (question instanceof QuestionModel) {
                    binding = inflateBinding(inflater, container, layoutId, question);
                }
            }
            if (binding != null) {
                container.addView(binding.getRoot());
            }
        }
    }

    /**
     * Resets each model's answer that is non-empty, and the card-wide message, before validation
     * runs.
     */
    public final void clearErrors() {
        for (int i =0; i < questionModels.size(); i++) {
            QuestionModel questionModel = (QuestionModel) questionModels.get(i);
            if (StringUtils.isNotEmpty(questionModel.getAnswer())) {
                questionModel.setAnswer("");
            }
        }
        if (StringUtils.isNotEmpty(getErrorMessage())) {
            setErrorMessage("");
        }
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    public final void initializeQuestions() {
        // Each element must be a Questions object, because of the cast. Types other than the three
        // known strings, and empty types, are logged and produce no model.
        for (Questions question : (List<Questions>) questions) {
            if (StringUtils.isNotEmpty(question.getQuestionType())) {
                switch (question.getQuestionType()) {
                    case "text_answer":
                        QuestionModel input = new QuestionModel(question);
                        questionModels.add(input);
                        break;
                    case "date_picker":
                        DatePickerQuestionModel datePicker = new DatePickerQuestionModel(question, fragmentManager);
                        questionModels.add(datePicker);
                        break;
                    case "dropdown":
                        DropDownQuestionModel dropDown = new DropDownQuestionModel(question);
                        questionModels.add(dropDown);
                        break;
                    default:
                        Timber.w("initializeQuestions: no matching type");
                }
            } else {
                Timber.w("initializeQuestions: questiontype is null");
            }
        }

        // Only the final model gets lastField. If no model was built, the card is put into the
        // loading state instead.
        if (questionModels != null && questionModels.size() != 0) {
            ((QuestionModel)questionModels.get(questionModels.size() - 1)).lastField = true;
        } else {
            setLoading(true);
        }
    }

    /**
     * Stops at the first model whose input value StringUtils.isEmpty accepts. It sets one card-wide
     * message, not per-field errors. An empty model list passes.
     */
    public boolean validateRequired(Context context) {
        boolean hasValue = true;
        for (int i = 0; i < questionModels.size(); i++) {
            QuestionModel questionModel = (QuestionModel) questionModels.get(i);
            if (StringUtils.isEmpty(questionModel.getInputValue())) {
                hasValue = false;
                break;
            }
        }
        if (!hasValue) {
            setErrorMessage(context.getString(R.string.required_all));
        }
        return hasValue;
    }

    public void submitAnswers(Context context, PlainConsumer<Boolean> callbackSuccess, PlainConsumer<Boolean> callbackFailure) {
        // Without a network, a NoNetworkEvent is posted and neither callback is called.
        if (!Util.isNetworkAvailable(context,false, false)) {
            EventBus.getDefault().post(new NoNetworkEvent());
            return;
        }

        clearErrors();

        if (!validateRequired(context)) {
            // The failure callback gets true when validation fails. Passing validation reports
            // false to it and then true to the success callback, before any work is queued, so the
            // callbacks reflect only local validation.
            if (callbackFailure != null) callbackFailure.accept(true);
            return;
        }

        if (callbackFailure != null) callbackFailure.accept(false);
        if (callbackSuccess != null) callbackSuccess.accept(true);

        Activity activity = Util.getActivity(context);

        // The keyboard is hidden through the activity when the context resolves to one, and
        // through the context otherwise.
        if (activity != null) {
            UIUtil.hideKeyboard(activity);
        } else {
            UIUtil.hideKeyboardFromContext(context);
        }

        setLoading(true);

        List<Response> responseList = new ArrayList<>();
        Response response;
        // Builds one Response per model, in list order, from the question id, the input value and
        // the answer type.
        for(int i = 0; i < questionModels.size(); i++) {
            QuestionModel questionModel = (QuestionModel) questionModels.get(i);
            response = new Response();
            response.setQuestionId(questionModel.getQuestionId());
            response.setAnswerText(questionModel.getInputValue());
            response.setQuestionTye(questionModel.getAnswerType());
            responseList.add(response);
        }
        responses.setResponses(responseList);
        OneTimeWorkRequest oneTimeWorkRequest = SubmitAnswerWorker.Companion.buildRequest(getCardId())
                .setInputData(SubmitAnswerWorker.Companion.buildInputData(getCardId(),
                        JsonUtil.toJson(responses), "submit_onboarding")
                )
                .build();
        // The work is unique under the card id, and REPLACE means a new submit replaces any
        // pending submission under that name.
        WorkManager.getInstance(WeldaTraApplication.getInstance()).enqueueUniqueWork(getCardId(),
                ExistingWorkPolicy.REPLACE,
                oneTimeWorkRequest);

        OnboardingAnalytics.trackEvent("ADV:ContentCard:Onboard:tap", getSubtitle());
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
        // Raises a data-binding change for the error message so that bound views read it again.
        notifyPropertyChanged(31);
    }

    /**
     * A null map shows the given message. Otherwise the first model in list order whose question
     * id is a key wins. For example, with keys for the second and third questions, the second
     * question's error is shown. If no key matches, the current message is kept.
     */
    public void applyServerErrors(Map serverErrors, String errorMessage) {
        setLoading(false);
        if (serverErrors == null) {
            setErrorMessage(errorMessage);
            return;
        }
        for (int i = 0; i < questionModels.size(); i++) {
            QuestionModel questionModel = (QuestionModel) questionModels.get(i);
            if (serverErrors.containsKey(questionModel.getQuestionId())) {
                setErrorMessage((String) serverErrors.get(questionModel.getQuestionId()));
                return;
            }
        }
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        // Raises a data-binding change for the loading flag.
        notifyPropertyChanged(120);
    }

    @Override
    public Feed getFeedItem() {
        return feed;
    }

    @Override
    public String getCardId() {
        // Fixed, so every instance shares the same worker name and the same card id.
        return "-8";
    }

    @Override
    public String getCardType() {
        return "onboarding";
    }
}
