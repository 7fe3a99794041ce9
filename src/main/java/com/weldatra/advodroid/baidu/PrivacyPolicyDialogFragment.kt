/*
 * Shows a privacy policy dialog and reports whether the user accepted it. The dialog holds an HTML
 * policy read from an asset, a checkbox and accept/decline buttons, and the choice goes to the
 * listener given to newInstance. onCreateDialog builds the dialog. onResume then replaces the
 * accept button's click handler, so the dialog stays open and shows a snackbar until the checkbox
 * is ticked. Each resume sets the checkbox back to the value stored in the arguments.
 */
package com.weldatra.advodroid.baidu

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import com.weldatra.advodroid.R
import com.weldatra.advodroid.databinding.PrivacyPolicyDialogViewModel
import com.weldatra.advodroid.util.FileUtil
import com.weldatra.advodroid.util.ui.SnackBarUtils
import java.lang.ref.WeakReference

class PrivacyPolicyDialogFragment : DialogFragment() {
    private lateinit var mAlertDialog: AlertDialog
    private lateinit var mViewBinder: PrivacyPolicyDialogViewModel

    interface PolicySelectionEventListener {
        fun onPolicySelected(isAccepted: Boolean)
    }

    companion object {
        /**
         * Kept in the companion, so every instance shares the listener from the latest newInstance
         * call; it is not in the arguments bundle, so a dialog restored in a new process has none.
         */
        var mPolicySelectionEventListener: PolicySelectionEventListener? = null

        @JvmStatic
        fun newInstance(listener: PolicySelectionEventListener, hasAcceptance: Boolean): DialogFragment {
            mPolicySelectionEventListener = listener
            val bundle = Bundle()
            // This flag is read back in onResume as the checkbox's starting state.
            bundle.putBoolean("com.weldatra.advodroid.baidu.KEY_ACCEPTED_POLICY", hasAcceptance)
            val privacyPolicyDialogFragment = PrivacyPolicyDialogFragment()
            privacyPolicyDialogFragment.arguments = bundle
            return privacyPolicyDialogFragment
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        // Use the Builder class for convenient dialog construction
        val inflater = layoutInflater
        // The parent is null because the view is handed to the AlertDialog through setView rather
        // than attached to a container.
        mViewBinder = DataBindingUtil.inflate(inflater, R.layout.alert_privacy, null, false)

        val policyContent = FileUtil.readAssetFile(context, "privacy_policy_chinese.txt")
        // The asset text is rendered as HTML, so the policy file carries its own markup.
        mViewBinder.webView.loadDataWithBaseURL(null, policyContent, "text/html", "utf-8", null)

        val builder = AlertDialog.Builder(requireActivity(), R.style.AlertDialogTheme).apply {
            setCancelable(false)
            setView(mViewBinder.root)
            setPositiveButton(R.string.accept_ch) { dialog, buttonId ->
                // we override this below, so we can customize dismissal
            }
            // Decline reports false to the shared listener before closing; a null listener only
            // skips the report.
            setNegativeButton(R.string.decline_ch) { dialog, buttonId ->
                mPolicySelectionEventListener?.onPolicySelected(false)
                mAlertDialog.dismiss()
            }
        }

        mAlertDialog = builder.create()
        // A tap outside the dialog does not close it, so the two buttons are the intended ways
        // out.
        mAlertDialog.setCanceledOnTouchOutside(false)
        return mAlertDialog
    }

    override fun onResume() {
        super.onResume()
        // onResume can run before onCreateDialog has set the dialog, and then the button wiring is
        // skipped.
        if (this::mAlertDialog.isInitialized) {
            mViewBinder.checkBox.isChecked =
                arguments?.getBoolean("com.weldatra.advodroid.baidu.KEY_ACCEPTED_POLICY") ?: false
            // DialogFragment shows its dialog in onStart, so by onResume the button exists.
            // Setting a click listener on the button view replaces AlertDialog's handler, which
            // would otherwise close the dialog on every tap.
            val positiveButton = mAlertDialog.getButton(DialogInterface.BUTTON_POSITIVE)
            positiveButton?.setOnClickListener {
                // Accepting needs the checkbox. If it is unticked, a snackbar appears over the
                // scroll view and the dialog stays open.
                if (mViewBinder.checkBox.isChecked) {
                    mPolicySelectionEventListener?.onPolicySelected(true)
                    mAlertDialog.dismiss()
                } else {
                    val activity = activity

                    if (activity != null) {
                        SnackBarUtils.show(
                            WeakReference(activity),
                            mViewBinder.scrollView,
                            resources.getString(R.string.error_privacy_policy_ch),
                            false,
                            true
                        )
                    }
                }
            }
        }
    }
}
