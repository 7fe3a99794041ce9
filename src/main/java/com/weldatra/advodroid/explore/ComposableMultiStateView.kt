/*
 * Draws placeholder screens and picks which of several caller-given composables to show for a
 * screen's current state. One layout routine stacks an icon, a bold title, a faded subtitle and an
 * optional uppercase action button down the centre of a full-width ConstraintLayout. The error and
 * empty helpers only fill in its arguments. ComposableMultiStateView reads a Compose State on each
 * render and reduces its value to one ViewState, which it maps to a slot and draws, either
 * directly or through AnimatedContent. After each composition it stores the applied state in a
 * remembered MutableState and hands that, with the chosen slot, to ViewStateRenderer.
 */
package com.weldatra.advodroid.explore

import androidx.annotation.DrawableRes
import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import com.weldatra.advodroid.R

/**
 * Shows a fixed error icon and two string resources with no button, and tags the node "error_view"
 * so UI tests can find it.
 */
@Composable
fun CommonMultiStateErrorView() {
    ComposableInfoWithActionModeView(
        iconRes = R.drawable.page_error,
        title = stringResource(id = R.string.login_error_screen),
        subtitle = stringResource(id = R.string.try_later),
        modifier = Modifier.testTag("error_view")
    )
}

/**
 * Each part is centred by linking its start and end to the parent, while textAlign Start only
 * affects wrapped lines inside a text's own box. Parts run top to bottom: the icon sits 32dp from
 * the top, the title 16dp under the icon, the subtitle 8dp under the title or 16dp under the icon,
 * and the button 16dp under the subtitle.
 */
@Composable
fun ComposableInfoWithActionModeView(
    @DrawableRes iconRes: Int? = null,
    title: String? = null,
    subtitle: String? = null,
    actionLabel: String? = null,
    onActionClick: (() -> Unit)? = {},
    modifier: Modifier = Modifier
) {
    ConstraintLayout(modifier = modifier.fillMaxWidth()) {
        val (icon, labelTitle, labelSubtitle, actionButton) = createRefs()
        // The title, subtitle and button blocks are all nested in this let, so they appear only
        // when an icon resource is given; with a null iconRes the box stays empty.
        iconRes?.let { iconRes ->
            Image(
                painter = painterResource(id = iconRes),
                contentDescription = null,
                modifier = Modifier.constrainAs(icon) {
                    top.linkTo(parent.top, 32.dp)
                    start.linkTo(parent.start)
                    end.linkTo(parent.end)
                }
            )
            // A null title skips this text, and the subtitle constraint below then links to the
            // icon instead.
            title?.let { title ->
                Text(
                    modifier = Modifier
                        .constrainAs(labelTitle) {
                            top.linkTo(icon.bottom, 16.dp)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        },
                    style = MaterialTheme.typography.h6,
                    text = title,
                    color = Color.Black,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Start
                )
            }
            subtitle?.let { subtitle ->
                Text(
                    modifier = Modifier
                        .constrainAs(labelSubtitle) {
                            // The subtitle is anchored below the title when one was given, else
                            // below the icon.
                            if (title != null) top.linkTo(labelTitle.bottom, 8.dp) else top.linkTo(icon.bottom, 16.dp)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        },
                    style = MaterialTheme.typography.body2,
                    text = subtitle,
                    color = colorResource(id = R.color.black_70_fade),
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Start
                )
            }
            // The button appears only with a non-null actionLabel, so CommonMultiStateErrorView,
            // EmptyStateView and ErrorMessageComposeView, which never pass one, show no button.
            actionLabel?.let { actionLabel ->
                Button(
                    modifier = Modifier
                        .constrainAs(actionButton) {
                            // The padding below comes after constrainAs, so it lies outside the
                            // button's surface: the visible button starts 32dp (16 margin plus 16
                            // padding) under this anchor and is inset 32dp at each side.
                            top.linkTo(labelSubtitle?.bottom ?: labelTitle.bottom, 16.dp)
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                        }
                        .padding(
                            horizontal = 32.dp,
                            vertical = 16.dp
                        ),
                    elevation = null,
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = colorResource(id = R.color.user_profile_see_all)
                    ),
                    onClick = { onActionClick?.invoke() }
                ) {
                    // Kotlin's uppercase() uses the invariant locale, so a label "retry" shows as
                    // "RETRY" whatever the device language.
                    Text(
                        color = Color.White,
                        text = actionLabel.uppercase(),
                        fontSize = MaterialTheme.typography.button.fontSize,
                        fontWeight = FontWeight.Medium
                    )
                }
            }
        }
    }
}

/**
 * The empty (or failed) state of a list: picture, message and second message.
 */
@Composable
fun EmptyStateView(
    @DrawableRes image: Int,
    message: String?,
    secondaryMessage: String? = null,
    modifier: Modifier = Modifier
) {
    // No action label is passed, so no button; a null message drops the title and the subtitle
    // moves up under the icon.
    ComposableInfoWithActionModeView(
        iconRes = image,
        title = message,
        subtitle = secondaryMessage,
        modifier = modifier
    )
}

/**
 * An error picture with its title and message.
 */
@Composable
fun ErrorMessageComposeView(
    @DrawableRes errorDrawableRes: Int,
    title: String?,
    message: String?,
    modifier: Modifier = Modifier
) {
    // The same layout with no button; a null title or message just leaves that line out.
    ComposableInfoWithActionModeView(
        iconRes = errorDrawableRes,
        title = title,
        subtitle = message,
        modifier = modifier
    )
}

/**
 * Shows one of its slots for the current view state: content, loading, error, empty, unknown or
 * guest (a user who has not joined).
 *
 * state holds either a [ViewState] or a [MultiStateViewUiState] (anything else counts as
 * unknown). A change of state cross-fades unless animate is false. The listener, when set, hears
 * the state each time a slot is drawn. While isRefreshing is true a loading state keeps the content
 * slot on screen (a pull to refresh reloads what is already shown).
 */
class ComposableMultiStateView(
    private val state: State<*>,
    private val content: @Composable () -> Unit,
    private val loadingContent: @Composable () -> Unit = {},
    private val errorContent: @Composable () -> Unit = {},
    private val emptyContent: @Composable () -> Unit = {},
    private val unknownContent: @Composable () -> Unit = {},
    private val animate: Boolean = true,
    private val guestContent: @Composable () -> Unit = {},
    private val isRefreshing: Boolean = false,
) {

    // Maps renamed parameters onto the primary constructor; the guest slot stays empty and
    // isRefreshing stays false, so a loading state always shows the loading slot.
    constructor(
        state: State<*>,
        contentWhenSuccess: @Composable () -> Unit,
        contentWhenLoading: @Composable () -> Unit,
        contentWhenError: @Composable () -> Unit,
    ) : this(state = state, content = contentWhenSuccess, loadingContent = contentWhenLoading, errorContent = contentWhenError, emptyContent = {}, unknownContent = {}, animate = true)

    // Here the unknown slot is empty and animation is on; only this and the primary constructor
    // accept a guest slot and isRefreshing.
    constructor(
        uiState: State<*>,
        successContent: @Composable () -> Unit,
        loadingContent: @Composable () -> Unit,
        errorContent: @Composable () -> Unit,
        emptyContent: @Composable () -> Unit,
        guestUserContent: @Composable () -> Unit,
        isRefreshing: Boolean = false,
    ) : this(uiState, successContent, loadingContent, errorContent, emptyContent, {}, true, guestUserContent, isRefreshing)

    // slotFor matches every constant in a when used as a value, so a new constant does not compile
    // until it is given a slot there.
    enum class ViewState {
        VIEW_STATE_CONTENT,
        VIEW_STATE_LOADING,
        VIEW_STATE_ERROR,
        VIEW_STATE_EMPTY,
        VIEW_STATE_UNKNOWN,
        VIEW_STATE_GUEST,
    }

    /** A screen state that carries the view state of its multi-state view. */
    interface MultiStateViewUiState {
        val multistateViewState: ComposableMultiStateView.ViewState

        /**
         * An alias for callers only: currentViewState reads multistateViewState directly, so
         * overriding just viewState does not change what is drawn.
         */
        val viewState: ComposableMultiStateView.ViewState
            get() = multistateViewState

        /** A state that is nothing but the view state. */
        data class ViewState(
            override val multistateViewState: ComposableMultiStateView.ViewState,
        ) : MultiStateViewUiState {
            /**
             * Returns a new instance with only the view state replaced, since a data class copy
             * leaves the original untouched.
             */
            fun withState(state: ComposableMultiStateView.ViewState): ViewState = copy(multistateViewState = state)
        }
    }

    // A fun interface, so a lambda works: stateChangedListener = StateChangedListener { state ->
    // ... }.
    fun interface StateChangedListener {
        fun onStateChanged(viewState: ViewState)
    }

    // Null until a caller sets it; as a plain var, assigning it does not by itself recompose
    // Render.
    var stateChangedListener: StateChangedListener? = null

    // For example, MultiStateViewUiState.ViewState(VIEW_STATE_LOADING) lands in the second branch,
    // because that data class is not the enum. With isRefreshing true it gives VIEW_STATE_CONTENT,
    // and with it false VIEW_STATE_LOADING. A null or any other type gives VIEW_STATE_UNKNOWN.
    private fun currentViewState(): ViewState = when (val value = state.value) {
        is ViewState -> value
        is MultiStateViewUiState -> value.multistateViewState
        else -> ViewState.VIEW_STATE_UNKNOWN
    }.let { if (isRefreshing && it == ViewState.VIEW_STATE_LOADING) ViewState.VIEW_STATE_CONTENT else it }

    private fun slotFor(viewState: ViewState): @Composable () -> Unit = when (viewState) {
        ViewState.VIEW_STATE_CONTENT -> content
        ViewState.VIEW_STATE_LOADING -> loadingContent
        ViewState.VIEW_STATE_ERROR -> errorContent
        ViewState.VIEW_STATE_EMPTY -> emptyContent
        ViewState.VIEW_STATE_UNKNOWN -> unknownContent
        ViewState.VIEW_STATE_GUEST -> guestContent
    }

    @Composable
    fun Render() {
        // Reading state.value during composition subscribes Render, so any change to the State
        // recomposes it.
        val viewState = currentViewState()
        // Remembered without a key, so it starts from the first composition's state and persists
        // across recompositions; afterwards only the SideEffect below changes it.
        val shown: MutableState<ViewState> = remember { mutableStateOf(viewState) }
        // SideEffect runs after a composition is applied, so during a recomposition shown still
        // holds the previous state. When the state goes from LOADING to CONTENT, code composed in
        // that pass reads LOADING, and CONTENT only once the frame commits.
        SideEffect { setCurrentViewState(shown, viewState) }
        if (animate) {
            // AnimatedContent keys on the enum value: a different ViewState starts a transition,
            // and an equal one just recomposes. While the transition runs, the old and new targets
            // are both composed, each with its own slot.
            AnimatedContent(targetState = viewState, label = "multi_state") { target ->
                ViewStateRenderer(slotFor(target), this@ComposableMultiStateView, shown).renderViewState(this, target)
            }
        } else {
            // The slot and the listener run inside composition, so the listener fires on every
            // recomposition of Render, even when the state has not changed.
            slotFor(viewState)()
            stateChangedListener?.onStateChanged(viewState)
        }
    }

    // Behaves exactly as Render, for callers that use this name.
    @Composable
    fun Content() = Render()

    companion object {
        // Returns whatever setCurrentViewState last stored, or the value the MutableState was
        // created with.
        fun getCurrentViewState(state: MutableState<ViewState>): ViewState = state.value

        fun setCurrentViewState(view: MutableState<ViewState>, viewState: ViewState) {
            view.value = viewState
        }
    }
}
