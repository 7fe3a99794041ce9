package com.weldatra.advodroid.util

import android.content.Context
import android.net.Uri
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.weldatra.advodroid.ApplicationConstants
import com.weldatra.advodroid.R
import com.weldatra.advodroid.StateManager
import com.weldatra.advodroid.WeldaTraApplication
import com.weldatra.advodroid.activity.MainActivity
import com.weldatra.advodroid.api.model.AvatarInfo
import com.weldatra.advodroid.api.model.ReactionsResponse
import com.weldatra.advodroid.customviews.SCMultiStateView
import com.weldatra.advodroid.imageloading.GlideLoader
import com.weldatra.advodroid.userprofile.SessionManager
import com.weldatra.advodroid.userprofile.data.Field
import com.weldatra.advodroid.userprofile.data.ProfileData
import com.weldatra.advodroid.util.ui.SnackBarUtils
import com.weldatra.advodroid.util.ui.TextDrawable
import com.weldatra.advodroid.util.ui.UtilColor
import java.io.File

/**
 * The signed-in user: who they are, what their membership lets them do, their avatar, and the
 * comparisons the profile editor uses to find changed fields.
 */
object UserUtils {

    private const val DISPLAY_DATE_PATTERN = "MMM dd, yyyy"

    private val appContext: Context
        get() = WeldaTraApplication.getInstance()

    // ---- who ----

    @JvmStatic
    fun isLoggedIn(): Boolean = StateManager.getSessionId().isNotBlank()

    @JvmStatic
    fun isMyUserId(userId: String?): Boolean = !userId.isNullOrBlank() && userId == StateManager.getProfileId()

    @JvmStatic
    fun isCurrentUser(userId: String?): Boolean = isMyUserId(userId)

    @JvmStatic
    fun isValidUserId(userId: String?): Boolean = !userId.isNullOrBlank()

    @JvmStatic
    fun getUserName(profileData: ProfileData): String = profileData.profile?.name.orEmpty()

    /** The person's name; with fallbackToId their id when the name is blank. */
    @JvmStatic
    @JvmOverloads
    fun getUserName(reaction: ReactionsResponse.Reaction, fallbackToId: Boolean = true): String =
        reaction.userName?.takeIf { it.isNotBlank() } ?: if (fallbackToId) reaction.userId.orEmpty() else ""

    @JvmStatic
    fun logout(context: Context) = AccountUtils.logout(context)

    // ---- what the membership allows ----

    /**
     * Only active members may comment, like, share or see likes; guests and users still
     * registering get the matching guest message and false.
     */
    @JvmStatic
    fun isActionEnabled(type: ApplicationConstants.UpdateEventType): Boolean {
        if (SessionManager.isActive(appContext)) return true
        val guest = SessionManager.isGuest(appContext)
        val message = when (type) {
            ApplicationConstants.UpdateEventType.COMMENTS ->
                if (guest) R.string.guest_mode_comments else R.string.registering_mode_comments
            ApplicationConstants.UpdateEventType.LIKE, ApplicationConstants.UpdateEventType.LIKES_LIST ->
                if (guest) R.string.guest_mode_likes_list else R.string.registering_mode_likes_list
            else -> if (guest) R.string.guest_mode_profile else R.string.registering_mode_profile
        }
        SnackBarUtils.showSnackBar(message)
        return false
    }

    @JvmStatic
    fun canSendEvent(type: ApplicationConstants.UpdateEventType): Boolean = isActionEnabled(type)

    @JvmStatic
    fun updateAllowed(type: ApplicationConstants.UpdateEventType): Boolean = isActionEnabled(type)

    // ---- guest screens ----

    /**
     * Shows the guest message (picture, title, text and a button) in the view: as the empty state
     * of a multi-state view, or as the only content of another container. The button sends a
     * guest to sign in (LOGIN) and anyone else to their feed to finish registering.
     */
    @JvmStatic
    fun showGuestState(
        view: View?,
        @StringRes titleRes: Int,
        @StringRes descriptionRes: Int,
        @DrawableRes imageRes: Int,
        buttonText: String?,
        location: ApplicationConstants.LocationCode,
    ) {
        view ?: return
        val context = view.context
        val guestView = buildGuestView(context, titleRes, descriptionRes, imageRes, buttonText) {
            openLocation(context, location)
        }
        when (view) {
            is SCMultiStateView -> {
                view.getStateView(SCMultiStateView.VIEW_STATE_EMPTY)?.let { view.removeView(it) }
                guestView.tag = SCMultiStateView.TAG_EMPTY
                view.addView(guestView)
                view.viewState = SCMultiStateView.VIEW_STATE_EMPTY
            }
            is ViewGroup -> {
                view.removeAllViews()
                view.addView(guestView)
            }
        }
        view.visibility = View.VISIBLE
    }

    @JvmStatic
    fun setupGuestModeView(
        view: View?, @StringRes titleRes: Int, @StringRes descriptionRes: Int, @DrawableRes imageRes: Int,
        buttonText: String?, location: ApplicationConstants.LocationCode,
    ) = showGuestState(view, titleRes, descriptionRes, imageRes, buttonText, location)

    @JvmStatic
    fun showGuestModeView(
        view: View?, @StringRes titleRes: Int, @StringRes descriptionRes: Int, @DrawableRes imageRes: Int,
        buttonText: String?, location: ApplicationConstants.LocationCode,
    ) = showGuestState(view, titleRes, descriptionRes, imageRes, buttonText, location)

    private fun buildGuestView(
        context: Context, titleRes: Int, descriptionRes: Int, imageRes: Int, buttonText: String?, onClick: () -> Unit,
    ): View {
        val padding = context.resources.getDimensionPixelSize(R.dimen.standard_padding)
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER_HORIZONTAL
            setPadding(padding, padding, padding, padding)
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            addView(ImageView(context).apply { setImageResource(imageRes) })
            addView(TextView(context).apply {
                setText(titleRes)
                gravity = Gravity.CENTER
                setPadding(0, padding, 0, 0)
            })
            addView(TextView(context).apply {
                setText(descriptionRes)
                gravity = Gravity.CENTER
                setPadding(0, padding / 2, 0, padding)
            })
            if (!buttonText.isNullOrBlank()) {
                addView(Button(context).apply {
                    text = buttonText
                    setOnClickListener { onClick() }
                })
            }
        }
    }

    private fun openLocation(context: Context, location: ApplicationConstants.LocationCode) {
        if (location == ApplicationConstants.LocationCode.LOGIN) {
            AccountUtils.logout(context)
        } else {
            context.startActivity(MainActivity.newIntent(context))
        }
    }

    // ---- avatars ----

    /**
     * What to draw for the avatar: its picture URL when valid, else the initials on the avatar's
     * colour (grey when it has none). Null when there is nothing to show.
     */
    @JvmStatic
    fun getAvatarData(context: Context, avatarInfo: AvatarInfo?, userId: String?): Any? {
        avatarInfo ?: return null
        avatarInfo.url?.takeIf { Util.isValidUrl(it) }?.let { return it }
        val initials = avatarInfo.initials?.takeIf { it.isNotBlank() } ?: return null
        val color = UtilColor.parseColorOrDefault(avatarInfo.color, R.color.grey_30, context)
        return TextDrawable.Builder().beginConfig().borderWidthDp(0).endConfig()
            .buildRoundRect(initials, color, AVATAR_SIZE_PX / 2)
    }

    /** A picked picture (path) first, else the avatar. */
    @JvmStatic
    fun loadAvatar(imageView: ImageView, avatarInfo: AvatarInfo?, path: String?) {
        val model: Any? = path?.takeIf { it.isNotBlank() }?.let { Uri.fromFile(File(FileUtil.getPathFromFileUri(it))) }
            ?: getAvatarData(imageView.context, avatarInfo, null)
        if (model == null) {
            imageView.setImageResource(R.drawable.default_avatar)
            return
        }
        GlideLoader.getRequestManager(imageView).load(model).circleCrop()
            .placeholder(R.drawable.default_avatar).error(R.drawable.default_avatar).into(imageView)
    }

    private const val AVATAR_SIZE_PX = 250

    // ---- comparing profile values ----

    /** Equal texts, a missing text counting as empty. */
    @JvmStatic
    fun isSameValue(first: String?, second: String?): Boolean = first.orEmpty() == second.orEmpty()

    @JvmStatic
    fun areValuesEqual(first: String?, second: String?): Boolean = isSameValue(first, second)

    @JvmStatic
    fun isSameAvatarUrl(first: String?, second: String?): Boolean = isSameValue(first, second)

    /** Same size and each pair at the same index the same; a missing list counts as empty. */
    @JvmStatic
    fun <T> listsMatch(first: List<T>?, second: List<T>?, same: (T, T) -> Boolean): Boolean {
        val a = first.orEmpty()
        val b = second.orEmpty()
        return a.size == b.size && a.indices.all { same(a[it], b[it]) }
    }

    @JvmStatic
    fun <T> areListsEqual(first: List<T>?, second: List<T>?, same: (T, T) -> Boolean): Boolean =
        listsMatch(first, second, same)

    /** The new value by field name of each new field whose old field of that name differs or is missing. */
    @JvmStatic
    fun changedFieldsByName(old: List<Field>?, new: List<Field>?, same: (Field, Field) -> Boolean): Map<String, String?> {
        val oldByName = old.orEmpty().filter { it.name != null }.associateBy { it.name!! }
        val changed = LinkedHashMap<String, String?>()
        new.orEmpty().forEach { field ->
            val name = field.name ?: return@forEach
            val before = oldByName[name]
            if (before == null || !same(before, field)) changed[name] = field.value
        }
        return changed
    }

    // ---- showing field values ----

    /** A date field's value as the profile shows it; other values as they are. */
    @JvmField
    val fieldDisplayValue: (Field) -> String? = { field -> formatDateValue(field.value) ?: field.value }

    /** Shown for a field without a display value: its formatted date, else its placeholder. */
    @JvmField
    val getDefaultValue: (Field) -> String? = { field -> formatDateValue(field.value) ?: field.placeholder }

    private fun formatDateValue(value: String?): String? =
        DateUtil.parseDate(value)?.let { DateUtil.formatDate(it, DISPLAY_DATE_PATTERN) }
}
