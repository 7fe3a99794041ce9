/*
 * Keeps the ordered chat history for an assistant search screen and pushes a fresh copy of it to a
 * LiveData after each change. User questions, single replies and reply batches enter through the
 * add methods, and most of them first clear progress or error entries. Category buttons in a reply
 * batch go into the shared categories list instead of the history. In "search" mode, messages
 * without their own avatar get the program icon, which needs the injected cache manager.
 */
package com.weldatra.advodroid.assistantredux.search;

import androidx.databinding.ObservableArrayList;
import androidx.lifecycle.MutableLiveData;

import com.weldatra.advodroid.WeldaTraApplication;
import com.weldatra.advodroid.api.model.ApiButtonModel;
import com.weldatra.advodroid.api.model.AvatarInfo;
import com.weldatra.advodroid.assistant.datamodel.AssistantMessageModel;
import com.weldatra.advodroid.cache.ProgramDataCacheManager;

import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;

import javax.inject.Inject;

import org.apache.commons.lang3.StringUtils;

public class MessageProcessor {
    @Inject
    ProgramDataCacheManager cacheManager;
    /**
     * Working history; observers never get this list itself, only the copies made by
     * publishMessages.
     */
    public final ArrayList<AssistantMessageModel> messages = new ArrayList<>();
    /**
     * One placeholder instance, re-added for each web search; messages.remove in addMessages
     * relies on finding this object.
     */
    public final AssistantMessageModel progressMessage = new AssistantMessageModel(AssistantMessageModel.Type.PROGRESS_SEARCH);
    public String mode;

    public final MutableLiveData<List<AssistantMessageModel>> messagesLiveData;
    public final ObservableArrayList<Object> categories;

    public MessageProcessor(final MutableLiveData<List<AssistantMessageModel>> messagesLiveData,
                            final ObservableArrayList<Object> categories,
                            final String mode
                            ) {
        // Injection comes first because attachAvatar below reads cacheManager when mode is
        // "search".
        WeldaTraApplication.getInjectionComponent().injectMessageProcessor(this);
        this.messagesLiveData = messagesLiveData;
        this.categories = categories;
        this.mode = mode;
        attachAvatar(progressMessage);
    }

    public void addUserMessage(final String question, final boolean isWebSearch) {
        // A null or empty question leaves the history and categories untouched.
        if (StringUtils.isNotEmpty(question)) {
            removeProgressMessages();
            messages.add(new AssistantMessageModel(question, AssistantMessageModel.Type.USER));
            if (isWebSearch) {
                messages.add(progressMessage);
            }
            this.categories.clear();
            publishMessages();
        }
    }

    public void addMessage(final AssistantMessageModel message) {
        attachAvatar(message);
        removeProgressMessages();
        messages.add(message);
        publishMessages();
    }

    public void addMessages(final List<AssistantMessageModel> newMessages) {
        // Loops over a copy because matching category messages are removed from newMessages, the
        // caller's own list, during the loop.
        for (AssistantMessageModel message : new ArrayList<>(newMessages)) {
            if (message.type == AssistantMessageModel.Type.ASSISTANT_CATEGORIES) {
                List<ApiButtonModel> categories = message.categories;
                if (categories != null && !categories.isEmpty()) {
                    // Each qualifying message replaces the whole list, so with two category
                    // messages only the later one's buttons remain.
                    this.categories.clear();
                    this.categories.addAll(message.categories);
                    newMessages.remove(message);
                }
            }
            // Also runs for category messages already removed from newMessages; they never reach
            // the history.
            attachAvatar(message);
        }
        messages.addAll(newMessages);
        // Removes the first occurrence of the progress message
        messages.remove(progressMessage);
        publishMessages();
    }
    /**
     * Unlike the other add methods, this leaves progress and error messages in place.
     */
    public void addFirstItem() {
        messages.add(new AssistantMessageModel("", AssistantMessageModel.Type.ASSISTANT_FIRST_ITEM));
        publishMessages();
    }

    public final void publishMessages() {
        // A new list each time, so observers comparing by reference see a change;
        // LiveData.setValue must be called on the main thread.
        messagesLiveData.setValue(new ArrayList<>(messages));
    }

    public final void removeProgressMessages() {
        // Walks from the end so an error can take the message just before it. Example: [USER a,
        // ERROR, USER b, PROGRESS] loses PROGRESS, keeps USER b, then loses ERROR and USER a,
        // leaving [USER b]. The message taken after an error is removed whatever its type.
        final ListIterator<AssistantMessageModel> iterator = messages.listIterator(messages.size());
        boolean shouldRemove = false;

        while (iterator.hasPrevious()) {
            final AssistantMessageModel message = iterator.previous();
            if (shouldRemove) {
                // Drop the message that comes right before an error message.
                iterator.remove();
                shouldRemove = false;
            } else if (message.type == AssistantMessageModel.Type.ERROR ||
                    message.type == AssistantMessageModel.Type.PROGRESS_SEARCH) {
                // Progress and error messages are removed; an error also takes the message before it.
                iterator.remove();
                if (message.type == AssistantMessageModel.Type.ERROR) {
                    shouldRemove = true;
                }
            }
        }
    }

    public final void attachAvatar(final AssistantMessageModel message) {
        // A null mode fails this test, so no avatar is attached; the match ignores case.
        if ("search".equalsIgnoreCase(mode)) {
            if (message.apiModel == null || (message.apiModel != null && message.apiModel.avatar == null)) {
                message.setAvatar(new AvatarInfo(cacheManager.getProgramIconUrl()));
            }
        }
    }
}
