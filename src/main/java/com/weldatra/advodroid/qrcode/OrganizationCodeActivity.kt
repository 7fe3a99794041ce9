/*
 * Shows the current program's icon, name, an organization code for logged-in programs, and a QR
 * code image, with a button that opens a share bottom sheet once write access to external storage
 * is available. onCreate reads the program from the injected cache manager and composes
 * OrgCodeScreen only if one exists. The button callback checks the storage permission and either
 * shows the sheet or starts a request through PermissionManager. A grant can arrive through
 * PermissionManager's callback or through onRequestPermissionsResult with request code 0, and both
 * paths end in showShareQrCodeSheet, which logs an analytics event before showing the sheet.
 */
package com.weldatra.advodroid.qrcode

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS
import androidx.activity.compose.setContent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Button
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.IconButton
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ChainStyle
import androidx.constraintlayout.compose.ConstraintLayout
import coil.compose.SubcomposeAsyncImage
import coil.request.ImageRequest
import com.weldatra.advodroid.AssetManager
import com.weldatra.advodroid.PermissionManager
import com.weldatra.advodroid.R
import com.weldatra.advodroid.analytics.BehaviorAnalytics
import com.weldatra.advodroid.cache.ProgramDataCacheManager
import com.weldatra.advodroid.model.Program
import com.weldatra.advodroid.statemanagers.AppStateManager
import com.weldatra.advodroid.util.Util
import com.weldatra.advodroid.util.getDimen
import com.weldatra.advodroid.util.halfPadding
import com.weldatra.advodroid.util.miniPadding
import com.weldatra.advodroid.util.standardPadding
import com.weldatra.advodroid.util.ui.SnackBarUtils
import com.weldatra.advodroid.util.ui.UIUtil
import dagger.hilt.android.AndroidEntryPoint
import java.lang.ref.WeakReference
import javax.inject.Inject

@AndroidEntryPoint
class OrganizationCodeActivity : Hilt_OrganizationCodeActivity() {

    /**
     * Filled by Hilt injection, so it must not be read before super.onCreate has run; onCreate
     * only reads it inside the setContent lambda, after that call.
     */
    @Inject
    lateinit var mProgramDataCacheManager: ProgramDataCacheManager

    /**
     * Checks only WRITE_EXTERNAL_STORAGE, using this activity as the context for
     * PermissionManager.hasPermission.
     */
    private fun isStoragePermissionGranted() = PermissionManager.hasPermission(
        Manifest.permission.WRITE_EXTERNAL_STORAGE, this
    )

    private fun requestStoragePermission() {
        // Maps each permission to request onto the user-facing text that explains why it is
        // needed.
        val permissions = HashMap<String, String>()
        // The write permission is added only when Util.isScopedStorage() returns false, so
        // otherwise the map passed on below has no entries.
        if (!Util.isScopedStorage()) {
            permissions[Manifest.permission.WRITE_EXTERNAL_STORAGE] =
                getString(R.string.write_to_external_storage)
        }
        // Arguments are the permission map, a title, a description formatted with the app name, an
        // illustration drawable, 0, the result callback and this activity; the 0 is the same value
        // onRequestPermissionsResult compares requestCode against.
        PermissionManager.requestPermissions(
            permissions, getString(R.string.file_access), getString(
                R.string.file_access_permission_description, getString(R.string.app_name)
            ), R.drawable.permissions_file, 0,
            object : PermissionManager.PermissionGrantedCallback {
                // A grant reported here goes straight to the sheet, with no confirmation snackbar,
                // unlike the grant path in onRequestPermissionsResult.
                override fun onPermissionGranted(requestId: Int) {
                    showShareQrCodeSheet()
                }

                // A denial reported here only informs the user; no settings shortcut is offered,
                // unlike the denial path in onRequestPermissionsResult.
                override fun onPermissionDenied(requestId: Int) {
                    SnackBarUtils.showSnackBar(
                        WeakReference(this@OrganizationCodeActivity),
                        R.string.write_to_external_storage_denied,
                        true
                    )
                }
            }, this
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Window configuration happens before setContent, so the composed UI is laid out in the
        // already configured window.
        UIUtil.configureWindow(window)
        setContent {
            // If the cache has no current program, the let block is skipped and the activity
            // composes no content at all.
            val program = mProgramDataCacheManager.getCurrentProgram()
            program?.let {
                // The permission is checked when the button is tapped, not when the screen is
                // built, so a grant obtained after the screen opened skips the request.
                val onShareQrCodeClicked = {
                    if (!isStoragePermissionGranted()) {
                        requestStoragePermission()
                    } else {
                        showShareQrCodeSheet()
                    }
                }
                OrgCodeScreen(it, onShareQrCodeClicked)
            }
        }
    }

    /**
     * Receives platform permission results; only request code 0 is acted on, and every other code
     * is left to the superclass.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 0) {
            // If request is cancelled, the result arrays are empty.
            if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) {
                // The sheet is shown first, then a snackbar confirms the grant.
                showShareQrCodeSheet()
                SnackBarUtils.showSnackBar(
                    WeakReference(this),
                    R.string.permission_granted,
                    true
                )
            } else {
                // On denial the snackbar offers an action that opens this app's system settings
                // page, where the user can grant the permission by hand.
                SnackBarUtils.showSnackBarWithAction(WeakReference(this), R.string.permission_not_granted, R.string.common_launch) {
                    Intent().apply {
                        action = ACTION_APPLICATION_DETAILS_SETTINGS
                        // Uri.fromParts builds a URI of the form package:<packageName>, which the
                        // app details settings screen uses to pick the app to show.
                        data = Uri.fromParts("package", packageName, null)
                    }.also(::startActivity)
                }
            }
        }
    }

    @Composable
    fun OrgCodeScreen(program: Program, onShareQrCodeClicked: () -> Unit) {
        // Status bar and navigation bar insets are applied to the whole Scaffold, and the padding
        // it supplies is passed on to renderScreen as innerPadding.
        Scaffold(
            modifier = Modifier
                .statusBarsPadding()
                .navigationBarsPadding()
                .fillMaxWidth(),
            topBar = {
                TopAppBar(
                    title = {
                        Text(
                            text = stringResource(id = R.string.share_qr_code),
                            textAlign = TextAlign.Center,
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = standardPadding())
                        )
                    },
                    navigationIcon = {
                        IconButton(onClick = { onBackPressed() }) {
                            // The back arrow in the top bar calls onBackPressed, so it behaves
                            // like the system back action.
                            Icon(
                                imageVector = Icons.Filled.ArrowBack,
                                contentDescription = stringResource(R.string.back)
                            )
                        }
                    },
                    backgroundColor = Color.Transparent,
                    contentColor = Color.Black,
                    elevation = 0.dp
                )
            },
            content = { innerPadding -> renderScreen(program, onShareQrCodeClicked, innerPadding) }
        )
    }

    /**
     * Lays out five elements (header, organization code, description, QR image and share button)
     * in a ConstraintLayout, linked top to bottom into one vertical chain.
     */
    @Composable
    private fun renderScreen(
        program: Program, onShareQrCodeClicked: () -> Unit, innerPadding: PaddingValues
    ) {
        val context = LocalContext.current
        // fillMaxHeight(0.9f) takes 90 percent of the available height; for example, 800dp
        // available gives the layout 720dp for the chain to spread across.
        ConstraintLayout(
            modifier = Modifier
                .fillMaxHeight(0.9f)
                .fillMaxWidth()
                .padding(innerPadding)
                .padding(horizontal = standardPadding(), vertical = 0.dp)
        ) {
            // One reference per chained element; each is bound by a constrainAs block below and
            // listed again in createVerticalChain.
            val (header, orgCode, description, qrImage, button) = createRefs()
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(standardPadding())
                    .constrainAs(header) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        top.linkTo(parent.top)
                        // Linking each element's bottom to the next element's top, and that
                        // element's top back to it, is what lets createVerticalChain treat the
                        // five as one chain.
                        bottom.linkTo(orgCode.top)
                    },
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // Loads the program icon as a 50dp square, cropped to fill, with a colour
                // placeholder and a spinner while loading.
                SubcomposeAsyncImage(
                    model = ImageRequest.Builder(context)
                        .data(program.iconImageUrl).crossfade(50)
                        .placeholder(R.color.article_card_overlay)
                        .build(),
                    contentDescription = stringResource(R.string.image),
                    modifier = Modifier
                        .width(50.dp)
                        .height(50.dp),
                    loading = { CircularProgressIndicator() },
                    contentScale = ContentScale.Crop
                )
                Spacer(modifier = Modifier.width(standardPadding()))
                Text(
                    text = program.name,
                    style = MaterialTheme.typography.body1.copy(
                        fontWeight = FontWeight.Bold
                    )
                )
            }
            // When this returns false the organization code column is not composed, so no
            // composable is bound to the orgCode reference, although the header, the description
            // and the chain still name it.
            if (AppStateManager.isProgramLoggedIn()) {
                Column(
                    modifier = Modifier
                        .padding(standardPadding())
                        .constrainAs(orgCode) {
                            start.linkTo(parent.start)
                            end.linkTo(parent.end)
                            top.linkTo(header.bottom)
                            bottom.linkTo(description.top)
                        },
                    horizontalAlignment = Alignment.Start,
                    verticalArrangement = Arrangement.Top
                ) {
                    Text(
                        text = stringResource(id = R.string.organization_code),
                        style = MaterialTheme.typography.body1,
                    )
                    Spacer(
                        modifier = Modifier.height(standardPadding())
                    )
                    // Grey rounded box behind the org slug, with a corner radius of miniPadding
                    // and 10dp of padding around the text.
                    Box(
                        modifier = Modifier.background(
                            colorResource(id = R.color.grey_5),
                            shape = RoundedCornerShape(miniPadding())
                        ),
                        contentAlignment = Alignment.Center
                    ) {
                        Text(
                            text = program.orgSlug,
                            modifier = Modifier.padding(10.dp),
                            style = MaterialTheme.typography.body1.copy(fontWeight = FontWeight.Bold)
                        )
                    }
                }
            }
            // The description sits between the org code and the QR image and is centre-aligned.
            Text(
                text = stringResource(id = R.string.share_qr_code_desc),
                modifier = Modifier
                    .padding(horizontal = standardPadding())
                    .constrainAs(description) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        top.linkTo(orgCode.bottom)
                        bottom.linkTo(qrImage.top)
                    },
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.body1
            )

            // The QR code image uses the same dimension resource for width and height, so it is
            // always square, and ContentScale.Crop fills that square.
            SubcomposeAsyncImage(
                model = ImageRequest.Builder(context)
                    .data(program.qrCodeImageUrl)
                    .crossfade(50)
                    .placeholder(R.color.article_card_overlay)
                    .build(),
                contentDescription = stringResource(R.string.share_qr_code),
                modifier = Modifier
                    .width(getDimen(R.dimen.qr_code_img_size))
                    .height(getDimen(R.dimen.qr_code_img_size))
                    .constrainAs(qrImage) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        top.linkTo(description.bottom)
                        bottom.linkTo(button.top)
                    },
                loading = { CircularProgressIndicator() },
                contentScale = ContentScale.Crop
            )
            // The button takes the callback built in onCreate, so every tap goes through the
            // permission check there.
            Button(
                onClick = onShareQrCodeClicked,
                modifier = Modifier
                    .constrainAs(button) {
                        start.linkTo(parent.start)
                        end.linkTo(parent.end)
                        top.linkTo(qrImage.bottom)
                        bottom.linkTo(parent.bottom)
                    },
                shape = RoundedCornerShape(halfPadding()),
                colors = ButtonDefaults.buttonColors(
                    backgroundColor = Color(AssetManager.getBrandColor(context)),
                    contentColor = MaterialTheme.colors.primary
                )
            ) {
                Text(stringResource(id = R.string.save_to_phone))
            }
            // ChainStyle.Spread spaces the five elements evenly in the vertical space left after
            // their own heights, including space before the first and after the last.
            createVerticalChain(header, orgCode, description, qrImage, button, chainStyle = ChainStyle.Spread)
        }
    }

    /**
     * Creates a new ShareQRCodeBottomSheet on each call and shows it under the tag
     * ShareQRBottomSheet in the activity's support fragment manager.
     */
    private fun showShareQrCodeSheet() {
        // The analytics event is recorded before the sheet is shown, on every grant path and on
        // every tap made with the permission already granted.
        BehaviorAnalytics.trackEvent("ADV:ShareOrgCode:tap")
        ShareQRCodeBottomSheet.newInstance().show(supportFragmentManager, "ShareQRBottomSheet")
    }
}
