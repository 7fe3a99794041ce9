package com.weldatra.advodroid.util.ui

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.weldatra.advodroid.R
import com.weldatra.advodroid.WeldaTraApplication
import com.weldatra.advodroid.api.model.iaction.Action
import com.weldatra.advodroid.assistant.IActionNavigator
import com.weldatra.advodroid.events.SnackBarNotificationEvent
import org.greenrobot.eventbus.EventBus
import timber.log.Timber
import java.lang.ref.WeakReference

/**
 * Snackbars of the app. A message is a @StringRes Int or a CharSequence.
 *
 * - With a view (or an activity, whose content view is used) the snackbar is drawn by
 *   [ShowBaseSnackBarContent] inside a material Snackbar.
 * - With only a non-activity context (application, service, worker) a Toast is shown.
 * - With no context at all the message is posted as a [SnackBarNotificationEvent]; the
 *   SnackBarEventsHandler of the screen on top shows it.
 */
object SnackBarUtils {

    // ---- core ----

    private fun textOf(context: Context, message: Any?): String = when (message) {
        null -> ""
        is Int -> if (message == 0) "" else context.getString(message)
        else -> message.toString()
    }

    private fun contextOf(target: Any?): Context? = when (target) {
        is WeakReference<*> -> contextOf(target.get())
        is View -> target.context
        is Context -> target
        else -> null
    }

    /** Snackbar codes pass as they are; Toast.LENGTH_LONG (1) means a long snackbar. */
    private fun snackbarDuration(duration: Int): Int = when (duration) {
        Snackbar.LENGTH_INDEFINITE, Snackbar.LENGTH_SHORT, Snackbar.LENGTH_LONG -> duration
        else -> Snackbar.LENGTH_LONG
    }

    private fun anchorOf(context: Context?, view: View?): View? {
        if (view != null) return view
        val activity = (context as? Activity)?.takeUnless { it.isFinishing } ?: return null
        return activity.findViewById(android.R.id.content)
    }

    /**
     * Shows the message on the anchor found for context/view. Returns the snackbar, or null when
     * a Toast or the event was used instead.
     */
    private fun make(
        context: Context?,
        view: View?,
        message: Any?,
        duration: Int,
        @StringRes actionRes: Int? = null,
        actionLabel: String? = null,
        showIcon: Boolean = false,
        finishOnDismiss: Boolean = false,
        action: (() -> Unit)? = null,
    ): Snackbar? {
        val ctx = context ?: view?.context
        if (ctx == null) {
            showGlobal(message)
            return null
        }
        val anchor = anchorOf(ctx, view)
        if (anchor == null) {
            toast(ctx, message, if (duration == Snackbar.LENGTH_SHORT) Toast.LENGTH_SHORT else Toast.LENGTH_LONG)
            return null
        }
        return try {
            val snackbar = Snackbar.make(anchor, "", duration)
            val layout = snackbar.view as ViewGroup
            layout.setBackgroundColor(Color.TRANSPARENT)
            layout.setPadding(0, 0, 0, 0)
            // The app's own content replaces the material text and action row.
            for (i in 0 until layout.childCount) layout.getChildAt(i).visibility = View.GONE
            val content = ShowBaseSnackBarContent(
                message = message ?: "",
                actionTextRes = actionRes,
                context = anchor.context,
                actionText = actionLabel ?: "",
                showIcon = showIcon,
                showCloseButton = true,
                onAction = action,
                finishOnDismiss = finishOnDismiss,
                snackbar = snackbar,
            )
            layout.addView(ComposeView(anchor.context).apply {
                setContent { content.showSnackbarContent() }
            })
            snackbar.show()
            snackbar
        } catch (e: IllegalArgumentException) {
            // No parent the snackbar can attach to.
            Timber.e(e, "Snackbar could not be shown")
            toast(ctx, message, Toast.LENGTH_LONG)
            null
        }
    }

    private fun toast(context: Context, message: Any?, duration: Int) {
        val text = textOf(context, message)
        // Workers call in from their own threads; a Toast needs the main looper.
        if (text.isNotEmpty()) ContextCompat.getMainExecutor(context).execute {
            Toast.makeText(context.applicationContext, text, duration).show()
        }
    }

    private fun showGlobal(message: Any?) {
        val text = textOf(WeldaTraApplication.getInstance(), message)
        if (text.isNotEmpty()) EventBus.getDefault().post(SnackBarNotificationEvent(text))
    }

    // ---- messages without a screen ----

    @JvmStatic
    fun showMessage(message: Any?) = showGlobal(message)

    @JvmStatic
    fun showMessageRes(@StringRes message: Int) = showGlobal(message)

    @JvmStatic
    fun showGlobalMessage(@StringRes message: Int) = showGlobal(message)

    @JvmStatic
    fun showSuccess(@StringRes message: Int) = showGlobal(message)

    @JvmStatic
    fun show(@StringRes message: Int) = showGlobal(message)

    @JvmStatic
    fun showSnackBar(message: Any?) = showGlobal(message)

    @JvmStatic
    fun showSnackbar(message: Any?) = showGlobal(message)

    @JvmStatic
    fun showSnackBarRes(@StringRes message: Int) = showGlobal(message)

    @JvmStatic
    fun showError(message: Any?) = showGlobal(message)

    @JvmStatic
    fun showErrorMessage(message: Any?) = showGlobal(message)

    @JvmStatic
    fun showErrorSnackBar(message: Any?) = showGlobal(message)

    @JvmStatic
    fun showErrorSnackbar(message: Any?) = showGlobal(message)

    // ---- messages on a context (duration: Snackbar or Toast length) ----

    @JvmStatic
    fun showMessage(context: Context?, message: Any?, duration: Int): Snackbar? =
        make(context, null, message, snackbarDuration(duration))

    /** The text is used when messageRes is 0. */
    @JvmStatic
    fun showMessage(context: Context?, @StringRes messageRes: Int, message: String?, duration: Int): Snackbar? =
        make(context, null, if (messageRes != 0) messageRes else message, snackbarDuration(duration))

    @JvmStatic
    fun show(context: Context?, message: Any?, duration: Int): Snackbar? =
        make(context, null, message, snackbarDuration(duration))

    @JvmStatic
    fun showSnackBar(context: Context?, message: Any?, duration: Int): Snackbar? =
        make(context, null, message, snackbarDuration(duration))

    @JvmStatic
    fun showSnackBar(view: View, message: Any?, duration: Int): Snackbar? =
        make(null, view, message, snackbarDuration(duration))

    @JvmStatic
    fun show(view: View, message: Any?, isLong: Boolean): Snackbar? =
        make(null, view, message, if (isLong) Snackbar.LENGTH_LONG else Snackbar.LENGTH_SHORT)

    @JvmStatic
    fun showToast(context: Context, message: Any?, duration: Int) = toast(context, message, duration)

    @JvmStatic
    fun showToastText(context: Context, message: String?, duration: Int) = toast(context, message, duration)

    // ---- messages on a screen held weakly ----

    @JvmStatic
    @JvmOverloads
    fun showMessage(ref: WeakReference<out Context?>, message: Any?, isLong: Boolean = false): Snackbar? =
        make(contextOf(ref), null, message, if (isLong) Snackbar.LENGTH_LONG else Snackbar.LENGTH_SHORT)

    @JvmStatic
    fun showMessageRes(ref: WeakReference<out Context?>, @StringRes message: Int, isLong: Boolean): Snackbar? =
        showMessage(ref, message, isLong)

    @JvmStatic
    fun showSnackBar(ref: WeakReference<out Context?>, message: Any?, isLong: Boolean): Snackbar? =
        showMessage(ref, message, isLong)

    @JvmStatic
    fun showSnackBarForActivity(ref: WeakReference<out Context?>, @StringRes message: Int, isLong: Boolean): Snackbar? =
        showMessage(ref, message, isLong)

    @JvmStatic
    fun showErrorSnackbar(ref: WeakReference<out Context?>, message: Any?, isLong: Boolean): Snackbar? =
        make(contextOf(ref), null, message, if (isLong) Snackbar.LENGTH_LONG else Snackbar.LENGTH_SHORT, showIcon = true)

    /** On the given view, or on the screen's content when view is null. */
    @JvmStatic
    fun showSnackBar(ref: WeakReference<out Context?>, view: View?, message: Any?): Snackbar? =
        make(contextOf(ref), view, message, Snackbar.LENGTH_LONG)

    @JvmStatic
    fun showSnackbar(ref: WeakReference<out Context?>, view: View?, message: Any?): Snackbar? =
        showSnackBar(ref, view, message)

    @JvmStatic
    @JvmOverloads
    fun show(ref: WeakReference<out Context?>, view: View?, message: Any?, isError: Boolean, isLong: Boolean = false): Snackbar? =
        make(contextOf(ref), view, message, if (isLong) Snackbar.LENGTH_LONG else Snackbar.LENGTH_SHORT, showIcon = isError)

    // ---- snackbars with an action ----

    /**
     * isError shows the error icon; hasTrophy marks a success message and shows the icon too.
     * Without an action the snackbar closes with its OK button.
     */
    @JvmStatic
    @JvmOverloads
    fun showSnackBar(
        view: View,
        message: Any?,
        isError: Boolean,
        hasTrophy: Boolean,
        @StringRes actionRes: Int? = null,
        action: (() -> Unit)? = null,
    ): Snackbar? = make(
        null, view, message,
        if (action != null) Snackbar.LENGTH_INDEFINITE else Snackbar.LENGTH_LONG,
        actionRes = actionRes, showIcon = isError || hasTrophy, action = action
    )

    @JvmStatic
    fun showActionSnackbar(
        view: View,
        message: Any?,
        isError: Boolean,
        hasTrophy: Boolean,
        @StringRes actionRes: Int,
        action: () -> Unit,
    ): Snackbar? = showSnackBar(view, message, isError, hasTrophy, actionRes, action)

    @JvmStatic
    fun showActionSnackBar(
        view: View,
        message: Any?,
        isError: Boolean,
        @StringRes actionRes: Int,
        action: () -> Unit,
    ): Snackbar? = showSnackBar(view, message, isError, false, actionRes, action)

    @JvmStatic
    fun showSnackBarWithAction(
        view: View,
        message: Any?,
        isIndefinite: Boolean = false,
        @StringRes actionText: Int,
        action: () -> Unit,
    ): Snackbar? = make(
        null, view, message,
        if (isIndefinite) Snackbar.LENGTH_INDEFINITE else Snackbar.LENGTH_LONG,
        actionRes = actionText, action = action
    )

    /** Without a message this is the retry snackbar. */
    @JvmStatic
    fun showSnackBarWithAction(
        ref: WeakReference<out Context?>,
        message: Any? = R.string.network_timeout,
        @StringRes actionText: Int = R.string.retry,
        onRetryClicked: () -> Unit,
    ): Snackbar? = make(contextOf(ref), null, message, Snackbar.LENGTH_INDEFINITE, actionRes = actionText, action = onRetryClicked)

    /**
     * isLong false is a short snackbar; autoHide false keeps it until dismissed (the two flags
     * stand for Snackbar.LENGTH_SHORT, LENGTH_LONG and LENGTH_INDEFINITE).
     */
    @JvmStatic
    fun showCustomSnackBar(
        view: View,
        message: Any?,
        isLong: Boolean,
        autoHide: Boolean,
        @StringRes actionText: Int?,
        action: Runnable?,
    ): Snackbar? = make(
        null, view, message,
        when {
            !autoHide -> Snackbar.LENGTH_INDEFINITE
            isLong -> Snackbar.LENGTH_LONG
            else -> Snackbar.LENGTH_SHORT
        },
        actionRes = actionText, action = action?.let { { it.run() } }
    )

    /** The post event's message (res or text), with a retry action when a retry is given. */
    @JvmStatic
    fun showPostNotPublishedSnackBar(
        ref: WeakReference<out Context?>,
        view: View?,
        post: Any?,
        retry: (() -> Unit)?,
    ): Snackbar? = make(
        contextOf(ref), view, post ?: R.string.api_404_error,
        if (retry != null) Snackbar.LENGTH_INDEFINITE else Snackbar.LENGTH_LONG,
        actionRes = if (retry != null) R.string.retry else null, showIcon = true, action = retry
    )

    // ---- retry ----

    @JvmStatic
    fun showRetrySnackBar(ref: WeakReference<out Context?>, listener: () -> Unit): Snackbar? =
        showSnackBarWithAction(ref, R.string.network_timeout, R.string.retry, listener)

    /** message null: the timeout message. */
    @JvmStatic
    fun showRetrySnackBar(ref: WeakReference<out Context?>, message: Any?, listener: Runnable): Snackbar? =
        showSnackBarWithAction(ref, message ?: R.string.network_timeout, R.string.retry) { listener.run() }

    @JvmStatic
    fun showRetrySnackbar(ref: WeakReference<out Context?>, listener: () -> Unit): Snackbar? =
        showRetrySnackBar(ref, listener)

    @JvmStatic
    fun showRetry(ref: WeakReference<out Context?>, listener: () -> Unit): Snackbar? =
        showRetrySnackBar(ref, listener)

    @JvmStatic
    fun showRetryError(ref: WeakReference<out Context?>, retryOnClick: () -> Unit): Snackbar? =
        showRetrySnackBar(ref, retryOnClick)

    /** Retry runs the server-given action again. */
    @JvmStatic
    fun showRetrySnackbar(view: View, @StringRes message: Int, action: Action?): Snackbar? =
        make(null, view, message, Snackbar.LENGTH_INDEFINITE, actionRes = R.string.retry, action = {
            action?.let { IActionNavigator.navigate(view.context, it, null) }
        })

    /** Retry runs [retry], e.g. the failed page load again. */
    @JvmStatic
    fun showRetrySnackbar(view: View, @StringRes message: Int, retry: io.reactivex.functions.Action): Snackbar? =
        make(null, view, message, Snackbar.LENGTH_INDEFINITE, actionRes = R.string.retry, action = { retry.run() })

    // ---- no network ----

    /** The offline message; from the background it is short, otherwise it stays until closed. */
    @JvmStatic
    @JvmOverloads
    fun showNoNetworkSnackBar(ref: WeakReference<out Context?>, fromBackground: Boolean, isError: Boolean = true): Snackbar? =
        make(
            contextOf(ref), null, R.string.network_offline,
            if (fromBackground) Snackbar.LENGTH_SHORT else Snackbar.LENGTH_INDEFINITE,
            showIcon = isError
        )

    @JvmStatic
    fun showSnackBar(ref: WeakReference<out Context?>, fromBackground: Boolean): Snackbar? =
        showNoNetworkSnackBar(ref, fromBackground)

    @JvmStatic
    fun showNoNetworkSnackbar(ref: WeakReference<out Context?>, fromBackground: Boolean, isError: Boolean): Snackbar? =
        showNoNetworkSnackBar(ref, fromBackground, isError)

    @JvmStatic
    fun showNoConnectionSnackbar(ref: WeakReference<out Context?>, fromBackground: Boolean): Snackbar? =
        showNoNetworkSnackBar(ref, fromBackground)

    @JvmStatic
    fun showNoConnectivityError(ref: WeakReference<out Context?>, fromBackground: Boolean): Snackbar? =
        showNoNetworkSnackBar(ref, fromBackground)

    @JvmStatic
    fun showConnectionSnackBar(ref: WeakReference<out Context?>, fromBackground: Boolean): Snackbar? =
        showNoNetworkSnackBar(ref, fromBackground)

    @JvmStatic
    @JvmOverloads
    fun showNetworkError(ref: WeakReference<out Context?>, fromBackground: Boolean, isError: Boolean = true): Snackbar? =
        showNoNetworkSnackBar(ref, fromBackground, isError)

    @JvmStatic
    fun showNetworkErrorSnackBar(ref: WeakReference<out Context?>, fromBackground: Boolean, isError: Boolean): Snackbar? =
        showNoNetworkSnackBar(ref, fromBackground, isError)

    @JvmStatic
    fun showNetworkErrorSnackbar(ref: WeakReference<out Context?>, fromBackground: Boolean): Snackbar? =
        showNoNetworkSnackBar(ref, fromBackground)

    /** A failed request from a screen: the generic error, with fromBackground a short one. */
    @JvmStatic
    fun showError(ref: WeakReference<out Context?>, fromBackground: Boolean): Snackbar? =
        make(contextOf(ref), null, R.string.api_404_error, if (fromBackground) Snackbar.LENGTH_SHORT else Snackbar.LENGTH_LONG, showIcon = true)
}
