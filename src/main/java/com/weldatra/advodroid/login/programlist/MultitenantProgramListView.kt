/*
 * Builds the Compose screen that lists multitenant programs during login.
 * MultitenantProgramListView is the entry point: it draws a full-screen background and shows a
 * loader while state.loading is true. Otherwise it hosts MultitenantProgramContainer, whose
 * LazyColumn stacks headers, one MultitenantProgramListRowItem per program and a closing
 * FindAnotherTeam row. Taps return to the caller only through callbacks, and a program tap carries
 * a Boolean that is true for rows from state.loggedInPrograms and false for rows from
 * state.programs. AppStateManager.isProgramViewLog() is read in several places and switches
 * headers, paddings and whether SignOutAll is drawn.
 */
package com.weldatra.advodroid.login.programlist

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.safeDrawingPadding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import coil.compose.SubcomposeAsyncImage
import coil.request.ImageRequest

import com.weldatra.advodroid.R
import com.weldatra.advodroid.activity.progressAwaitAnimationLoader
import com.weldatra.advodroid.login.MultitenantProgramListUIState
import com.weldatra.advodroid.login.programlist.datamodels.MultitenantProgramDataModel
import com.weldatra.advodroid.statemanagers.AppStateManager
import com.weldatra.advodroid.util.getDimen
import com.weldatra.advodroid.util.noRippleClickable

/**
 * Clickable row with a bordered search icon and an uppercase label, placed as the last item of
 * MultitenantProgramContainer; the caller's modifier is extended here, so its horizontal and
 * bottom padding come before this top padding.
 */
@Composable
fun FindAnotherTeam(modifier: Modifier = Modifier, onFindAnotherTeamClicked: () -> Unit) {
    // The top gap follows the same flag as the headers: medium_padding when isProgramViewLog() is
    // true, otherwise a fixed 42.dp.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                top = if (AppStateManager.isProgramViewLog()) {
                    getDimen(R.dimen.medium_padding)
                } else {
                    42.dp
                }
            )
            .noRippleClickable {
                onFindAnotherTeamClicked()
            },
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(getDimen(R.dimen.standard_padding))
    ) {
        // The square frame is x2_5_padding wide with a 1dp rounded border, and the smaller
        // standard_over_padding icon is centered inside it, leaving an even margin on every side.
        Box(
            modifier = Modifier
                .size(getDimen(R.dimen.x2_5_padding))
                .border(
                    1.dp,
                    colorResource(R.color.program_list_icon_border),
                    RoundedCornerShape(4.dp)
                )
        ) {
            Image(
                painter = painterResource(id = R.drawable.ic_search),
                contentDescription = null,
                modifier = Modifier
                    .size(getDimen(R.dimen.standard_over_padding))
                    .align(Alignment.Center)
            )
        }

        // One line with an ellipsis, so a long translation is cut off rather than wrapped under
        // the icon.
        Text(
            text = stringResource(R.string.find_other_teams).uppercase(),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold,
            fontFamily = FontFamily.SansSerif,
            overflow = TextOverflow.Ellipsis,
            softWrap = false,
            maxLines = 1
        )
    }
}

/** Header over the programs the user is signed in to. */
@Composable
fun youAreLoggedIn() {
    // Uses a fixed 42.dp top gap, while youProgramView uses medium_padding.
    ProgramListHeader(stringResource(R.string.you_are_logged_in), 42.dp)
}

/** Header over the programs the user may sign in to. */
@Composable
fun youProgramView() {
    ProgramListHeader(stringResource(R.string.your_programs), getDimen(R.dimen.medium_padding))
}

/** Invites the user to pick one of the programs listed below it. */
@Composable
fun chooseFromYourPrograms() {
    Text(
        text = stringResource(R.string.choose_from_your_programs),
        color = colorResource(R.color.black_50_fade),
        fontSize = 14.sp,
        fontFamily = FontFamily.SansSerif,
        modifier = Modifier.padding(
            horizontal = getDimen(R.dimen.program_row_margin),
            vertical = getDimen(R.dimen.mini_padding)
        )
    )
}

/**
 * Shared header style for youAreLoggedIn and youProgramView; only the text and the top gap differ,
 * and the text is uppercased here, so callers pass the resource string unchanged.
 */
@Composable
private fun ProgramListHeader(text: String, top: androidx.compose.ui.unit.Dp) {
    Text(
        text = text.uppercase(),
        fontSize = 16.sp,
        fontWeight = FontWeight.Bold,
        fontFamily = FontFamily.SansSerif,
        modifier = Modifier.padding(
            start = getDimen(R.dimen.program_row_margin),
            end = getDimen(R.dimen.program_row_margin),
            top = top
        )
    )
}

/**
 * Turns the UI state into one scrolling list and tags each program tap with the list it came from,
 * so the caller can tell an already signed-in program from one that still needs sign-in.
 */
@Composable
fun MultitenantProgramContainer(
    state: MultitenantProgramListUIState,
    onFindAnotherTeamClicked: () -> Unit,
    onProgramSelected: (MultitenantProgramDataModel, Boolean) -> Unit
) {
    // Item order: optional "logged in" header, prompt, logged-in rows, then the second section if
    // state.programs has entries, then FindAnotherTeam. For example, with the flag true, 2
    // logged-in and 3 other programs, the list has 10 items: header, prompt, 2 rows, header,
    // prompt, 3 rows, find.
    LazyColumn(
        modifier = Modifier
            .testTag("program_list_view_test_id")
            .fillMaxWidth(),

        content = {
            if (AppStateManager.isProgramViewLog()) {
                // Only the first header depends on the flag; the prompt below is always added,
                // even when loggedInPrograms is empty.
                item {
                    youAreLoggedIn()
                }
            }
            item {
                chooseFromYourPrograms()
            }
            items(state.loggedInPrograms) { multiTenantProgram ->
                MultitenantProgramListRowItem(
                    multiTenantProgram,
                    modifier = Modifier.padding(
                        horizontal = getDimen(R.dimen.program_row_margin)
                    ),
                    onProgramSelected = {
                        onProgramSelected(it, true)
                    }
                )
            }

            if (state.programs.isNotEmpty()) {
                // The whole second section, both header and prompt included, is skipped when
                // state.programs is empty, leaving only the first section and FindAnotherTeam.
                item {
                    youProgramView()
                }
                item {
                    chooseFromYourPrograms()
                }
                // Same row composable as above, but the second callback argument is false instead
                // of true.
                items(state.programs) { multiTenantProgram ->
                    MultitenantProgramListRowItem(
                        multiTenantProgram,
                        modifier = Modifier.padding(
                            horizontal = getDimen(R.dimen.program_row_margin)
                        ),
                        onProgramSelected = {
                            onProgramSelected(it, false)
                        }
                    )
                }
            }

            item {
                // Both padding calls apply, horizontal first, then bottom.
                FindAnotherTeam(
                    modifier = Modifier
                        .padding(horizontal = getDimen(R.dimen.program_row_margin))
                        .padding(
                            bottom =
                            if (AppStateManager.isProgramViewLog()) {
                                // The bottom gap uses the same flag that makes
                                // MultitenantProgramListView draw SignOutAll over the bottom of
                                // the screen, so the two cases get different dimensions.
                                getDimen(R.dimen.login_multitenant_program_list_margin_top)
                            } else {
                                getDimen(R.dimen.login_screen_editor_min_height)
                            }
                        ),
                    onFindAnotherTeamClicked = { onFindAnotherTeamClicked() }
                )
            }
        })
}

/**
 * One tappable program row: logo, uppercase program name over the brand name, a right arrow, and a
 * divider beneath.
 */
@Composable
fun MultitenantProgramListRowItem(
    multiTenantProgram: MultitenantProgramDataModel,
    modifier: Modifier = Modifier,
    onProgramSelected: (MultitenantProgramDataModel) -> Unit
) {
    // Test tag, click target and full width sit on the outer Column, so a tap anywhere in the row,
    // including the divider area, calls onProgramSelected with this program.
    Column(
        modifier = Modifier
            .testTag(multiTenantProgram.program.id)
            .fillMaxWidth()
            .clickable {
                onProgramSelected(multiTenantProgram)
            },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The caller's modifier is applied to this inner Row, not to the clickable Column, so its
        // horizontal margin indents the content while the click area stays full width.
        Row(
            modifier = modifier.padding(
                top = getDimen(R.dimen.medium_padding)
            ),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Coil loads imageUrl() asynchronously; the same overlay color is shown while loading
            // and on failure, and the result is cropped into a rounded square of size
            // x2_5_padding.
            SubcomposeAsyncImage(
                model = ImageRequest.Builder(LocalContext.current).data(
                    multiTenantProgram.imageUrl()
                ).placeholder(R.color.article_card_overlay)
                    .error(R.color.article_card_overlay)
                    .build(),
                contentDescription = null,
                modifier = Modifier
                    .size(getDimen(R.dimen.x2_5_padding))
                    .clip(RoundedCornerShape(4.dp)),
                contentScale = ContentScale.Crop
            )
            // With weight 1f here and 0.05f on the Spacer, the width left after the logo and arrow
            // is split 1 : 0.05. For example, 210dp left gives the text column about 200dp and the
            // spacer about 10dp.
            Column(
                modifier = Modifier
                    .height(IntrinsicSize.Max)
                    .padding(
                        start = getDimen(R.dimen.standard_padding)
                    )
                    .weight(1f),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Both lines are single-line with an ellipsis, so long names never push the arrow
                // out of the row.
                Text(
                    text = multiTenantProgram.mProgramName.uppercase(),
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Bold,
                    fontFamily = FontFamily.SansSerif,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1
                )
                Text(
                    text = multiTenantProgram.brandName,
                    color = colorResource(R.color.black_50_fade),
                    fontSize = 14.sp,
                    fontFamily = FontFamily.SansSerif,
                    overflow = TextOverflow.Ellipsis,
                    softWrap = false,
                    maxLines = 1
                )
            }

            Spacer(modifier = Modifier.weight(.05f))
            // Color.Unspecified leaves the drawable's own colors untinted.
            Icon(
                painterResource(id = R.drawable.program_list_right_arrow),
                contentDescription = null,
                modifier = Modifier.size(
                    getDimen(R.dimen.medium_upper_over_padding)
                ),
                tint = Color.Unspecified
            )
        }
        // Starts at program_row_margin and runs to the right edge, because fillMaxWidth is set on
        // the Column and is not limited by the Row's horizontal margin.
        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    top = getDimen(R.dimen.half_padding),
                    start = getDimen(R.dimen.program_row_margin)
                )
        )
    }
}


/**
 * Top-level screen: picks between the loader and the list from state.loading and forwards every
 * callback unchanged to the composables below.
 */
@Composable
fun MultitenantProgramListView(
    state: MultitenantProgramListUIState,
    onProgramSelected: (MultitenantProgramDataModel, Boolean) -> Unit,
    onFindAnotherTeamClicked: () -> Unit,
    onSignOutAllClicked: () -> Unit
) {
    // safeDrawingPadding comes before fillMaxSize, so the background image and all content stay
    // inside the safe drawing area.
    Box(
        modifier = Modifier
            .safeDrawingPadding()
            .fillMaxSize()
    ) {

        Image(
            painter = painterResource(id = R.drawable.multitenant_background),
            contentDescription = null,
            modifier = Modifier.fillMaxSize(),
            contentScale = ContentScale.Crop
        )

        // While loading, only the loader is drawn over the background; neither the list nor
        // SignOutAll is composed.
        if (state.loading) {
            progressAwaitAnimationLoader()
        } else {
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {

                MultitenantProgramContainer(
                    state = state,
                    onFindAnotherTeamClicked = { onFindAnotherTeamClicked() },
                    onProgramSelected = { data, isLoggedIn -> onProgramSelected(data, isLoggedIn) }
                )
            }
            // Composed after the Column inside the Box, so the white SignOutAll bar is drawn over
            // the bottom of the list, aligned to BottomCenter.
            if (AppStateManager.isProgramViewLog()) {
                SignOutAll(
                    modifier = Modifier
                        .align(Alignment.BottomCenter)
                        .background(
                            Color.White
                        )
                        .fillMaxWidth()
                        .padding(
                            horizontal = getDimen(R.dimen.program_row_margin)
                        ),
                    onSignOutAllClicked = { onSignOutAllClicked() }
                )
            }
        }
    }
}

/**
 * Clickable bar combining a bold blue sign-out label with a second plain span and an account icon;
 * the caller supplies width, background and horizontal padding through modifier.
 */
@Composable
fun SignOutAll(modifier: Modifier = Modifier, onSignOutAllClicked: () -> Unit) {
    Row(
        modifier = modifier
            .padding(vertical = getDimen(R.dimen.standard_padding))
            .noRippleClickable {
                onSignOutAllClicked()
            },
        horizontalArrangement = Arrangement.SpaceBetween
    ) {
        // The annotated string lets one Text show two 12sp spans with different weight and color;
        // Color.Unspecified on the second span keeps the default text color.
        Text(
            buildAnnotatedString {
                withStyle(
                    style = SpanStyle(
                        color = colorResource(id = R.color.blue_solid),
                        fontSize = 12.sp,
                        fontWeight = FontWeight.Bold
                    )
                ) {
                    append(stringResource(R.string.signout))
                }

                withStyle(
                    style = SpanStyle(
                        color = Color.Unspecified,
                        fontSize = 12.sp
                    )
                ) {
                    append(stringResource(R.string.start_over_user, ""))
                }
            }
        )

        // SpaceBetween in a full-width row puts the text at the start and this black icon at the
        // end.
        Icon(
            painterResource(id = R.drawable.ic_account),
            contentDescription = null,
            modifier = Modifier.size(getDimen(R.dimen.standard_over_padding)),
            tint = Color.Black
        )
    }
}
