/*
 * Base for question cards in the activity feed that turns a user's answer, or an empty answer on
 * dismissal, into a QuestionsResponse and hands it to WorkManager for delivery. Subclasses supply
 * the answer text and say whether it is valid. submit and dismiss then share one path: check
 * connectivity, fill the response, mark the card submitted, run the success callback, remove the
 * feed item through FeedRepository, and enqueue a unique SubmitAnswerWorker job keyed by the card
 * id. Without a connection both methods only post a NoNetworkEvent. The setters notify data
 * binding observers so bound views refresh.
 */
package com.weldatra.advodroid.activityfeed.cards.datamodels.base;

import android.app.Activity;
import android.content.Context;

import androidx.work.ExistingWorkPolicy;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import com.weldatra.advodroid.BR;
import com.weldatra.advodroid.R;
import com.weldatra.advodroid.WeldaTraApplication;
import com.weldatra.advodroid.StateManager;
import com.weldatra.advodroid.analytics.tracking.OnboardingAnalytics;
import com.weldatra.advodroid.api.model.feed.Feed;
import com.weldatra.advodroid.api.model.questions.QuestionsResponse;
import com.weldatra.advodroid.api.model.questions.Response;
import com.weldatra.advodroid.api.network.PlainConsumer;
import com.weldatra.advodroid.datarepository.feeds.FeedRepository;
import com.weldatra.advodroid.events.NoNetworkEvent;
import com.weldatra.advodroid.util.Util;
import com.weldatra.advodroid.util.network.JsonUtil;
import com.weldatra.advodroid.util.ui.UIUtil;
import com.weldatra.advodroid.workers.useractions.SubmitAnswerWorker;

import io.reactivex.Completable;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseQuestionCardModel extends BaseCardModel {

    /**
     * Filled by the injection call at the end of the constructor; the delete methods depend on it.
     */
    @Inject
    FeedRepository feedRepository;

    public String title;
    public String hint;
    public boolean hasError;
    public Feed feedItem;
    public String errorMessage;
    public boolean submitted;
    public boolean required;
    // REST Request Object
    public QuestionsResponse questionsResponse;

    public BaseQuestionCardModel() {
        super();
        // One request object is kept for the card's whole life, and each submit or dismiss
        // overwrites its response instead of building a new request.
        this.questionsResponse = new QuestionsResponse();
        // The program id is read once, at construction, so later changes in StateManager are not
        // reflected in this request.
        questionsResponse.setProgramId(StateManager.getProgramId());
        // Runs after questionsResponse is prepared, so a constructed card has both the request and
        // feedRepository ready.
        WeldaTraApplication.getInjectionComponent().injectBaseQuestionCardModel(this);
    }

    /**
     * Consulted by submit before anything is recorded; false sends it down the required-field
     * error path.
     */
    public abstract boolean hasValidAnswer();

    public void dismiss(Context context, PlainConsumer onSuccess) {
        // Connectivity is checked first; without it nothing is recorded, no callback runs and the
        // submitted flag stays as it was.
        boolean haveConnection = Util.isNetworkAvailable(context, false, false);
        if (haveConnection) {

            Response response = new Response();
            // getCardId dereferences feedItem, so setFeedItem must have been called before dismiss
            // or submit.
            response.setQuestionId(getCardId());
            // answers are empty on dismiss
            response.setAnswerText("");
            // The worker receives this request as JSON, so the response has to be set before it is
            // serialised with the "dismiss" action.
            questionsResponse.setResponse(response);

            // Return Success to the CallBack
            setSubmitted(true);
            // The success callback runs before the feed item is removed and before the work is
            // enqueued, so it reports local acceptance, not a server result. The removal runs when
            // the Completable is subscribed, on the calling thread since no scheduler is given.
            // The unique work is named by the card id with REPLACE, so a pending job for the same
            // card is superseded by the newest submit or dismiss. The cast requires buildRequest
            // to yield a one-time request.
            if (onSuccess != null)
                onSuccess.accept(true);

            //Hide the feed item locally
            Completable.fromAction(this::deleteFeedItemOnDismiss)
                    .subscribe();
            //Add the Call as a work in WorkManager
            WorkRequest submissionWork = SubmitAnswerWorker.Companion
                    .buildRequest(getCardId())
                    .setInputData(SubmitAnswerWorker
                            .Companion
                            .buildInputData(getCardId(),JsonUtil.toJson(questionsResponse),"dismiss"))
                    .build();
            //Add work to Work Manager for scheduling the execution
            WorkManager.getInstance(WeldaTraApplication.getInstance())
                    .enqueueUniqueWork(getCardId(), ExistingWorkPolicy.REPLACE, (OneTimeWorkRequest) submissionWork);
        } else {
            // Only an event is posted here; callers must not wait on onSuccess in this case.
            EventBus.getDefault().post(new NoNetworkEvent());
        }
    }

    /**
     * Removes the card's feed entry by id, the same operation as deleteFeedItemOnSubmit.
     */
    public final void deleteFeedItemOnDismiss() {
        feedRepository.removeFeed(getCardId());
    }

    public final void deleteFeedItemOnSubmit() {
        feedRepository.removeFeed(getCardId());
    }
    /**
     * Sends the answer given by {@link #getAnswerText()} for this question to the server.
     */
    public void submit(Context context, PlainConsumer onSuccess, PlainConsumer onError) {
        // Same connectivity gate as dismiss; without a network neither callback is invoked.
        boolean haveConnection = Util.isNetworkAvailable(context, false, false);
        if(haveConnection) {
            if (hasValidAnswer()) {
                // The keyboard is hidden from the hosting activity when the context resolves to
                // one, and from the context otherwise.
                Activity activity = Util.getActivity(context);
                if (activity != null)
                    UIUtil.hideKeyboard(activity);
                else
                    UIUtil.hideKeyboardFromContext(context);

                Response response = new Response();
                response.setQuestionId(getCardId());
                // Unlike dismiss, the answer comes from the subclass's getAnswerText.
                response.setAnswerText(getAnswerText());
                questionsResponse.setResponse(response);

                // Return Success to the CallBack
                setSubmitted(true);
                // Same ordering as dismiss: callback first, then local removal, then the
                // REPLACE-keyed job with the "submit" action, and the analytics event last.
                if (onSuccess != null)
                    onSuccess.accept(true);

                //Hide the feed item locally
                Completable.fromAction(this::deleteFeedItemOnSubmit)
                        .subscribe();
                //Add the Call as a work in WorkManager
                WorkRequest submissionWork = SubmitAnswerWorker.Companion
                        .buildRequest(getCardId())
                        .setInputData(SubmitAnswerWorker
                                .Companion
                                .buildInputData(getCardId(),JsonUtil.toJson(questionsResponse),"submit"))
                        .build();

                //Add work to Work Manager for scheduling the execution
                WorkManager.getInstance(WeldaTraApplication.getInstance())
                        .enqueueUniqueWork(getCardId(), ExistingWorkPolicy.REPLACE, (OneTimeWorkRequest) submissionWork);

                // Update SUCCESS Metric
                OnboardingAnalytics.trackEvent(getCardId(), "ADV:ContentCard:Question:tap",
                        getSubtitle());

            } else {
                // Return Error
                setSubmitted(false);
                // Invalid answer: the card is marked not submitted, flagged with the localized
                // required message, and onError receives true. No request is built.
                setHasError(true);
                setErrorMessage(context.getString(R.string.required));
                // Return Error to the Callback
                if (onError != null)
                    onError.accept(true);
            }
        } else {
            // Reached only without a connection; the validity of the answer is not checked in this
            // case.
            EventBus.getDefault().post(new NoNetworkEvent());
        }
    }

    public abstract String getAnswerText();

    /**
     * Each setter below stores the value and then notifies observers with a fixed property id so
     * bound views refresh.
     */
    public void setHint(String hint) {
        this.hint = hint;
        notifyPropertyChanged(67);
    }

    public void setRequired(boolean  required) {
        this.required = required;
        notifyPropertyChanged(82);
    }

    public void setHasError(boolean  hasError) {
        this.hasError = hasError;
        notifyPropertyChanged(130);
    }

    public void setSubmitted(boolean submitted) {
        this.submitted = submitted;
        notifyPropertyChanged(131);
    }

    public void setErrorMessage(String errorMessage) {
        this.errorMessage = errorMessage;
        notifyPropertyChanged(54);
    }

    public String getHint() {
        return hint;
    }

    @Override
    public Feed getFeedItem() {
        return feedItem;
    }

    public String getTitle() {
        return title;
    }

    public boolean isRequired() {
        return required;
    }

    public boolean isSubmitted() {
        return submitted;
    }

    public String getErrorMessage() {
        return errorMessage;
    }

    @Override
    public String getCardId() {
        // Throws if feedItem is still null; the card id is the feed item's id.
        return feedItem.getId();
    }

    @Override
    public String getCardType() {
        return feedItem.getType();
    }

    // Setter for tracking feed item
    public void setFeedItem(Feed feedItem) {
        // Unlike setTitle, this setter sends no change notification.
        this.feedItem = feedItem;
    }

    // Setter for tracking question title
    public void setTitle(String title) {
        this.title = title;
        notifyPropertyChanged(BR.title);
    }
}
