/*
 * Shows a permission prompt as a non-cancelable dialog built around a data-bound layout.
 * newInstance stores the title, message, message resource and two listeners in plain fields.
 * onCreateDialog later copies the text into a PermissionDialogDataModel and the dialog plus
 * listeners into a PermissionDialogClickHandler, then binds both to the view. The fragment also
 * acts as a DialogInterface, where cancel forwards to the negative listener.
 */
package com.weldatra.advodroid.ui.common.permission;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AlertDialog;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;

import com.weldatra.advodroid.R;
import com.weldatra.advodroid.databinding.PermissionDialogViewModel;
import com.weldatra.advodroid.ui.common.permission.datamodels.PermissionDialogDataModel;

public class PermissionDialogFragment extends DialogFragment implements DialogInterface {
    public String title;
    public String description;
    public int messageResId;

    public AlertDialog dialog;
    public OnClickListener positiveListener;
    public OnClickListener negativeListener;
    public PermissionDialogViewModel viewBinding;
    public PermissionDialogDataModel dataModel;
    public PermissionDialogClickHandler clickHandler;

    public static PermissionDialogFragment newInstance(String title, String message, int messageResId,
                                                       OnClickListener positiveListener,
                                                       OnClickListener negativeListener){
        PermissionDialogFragment permissionDialog = new PermissionDialogFragment();
        permissionDialog.title = title;
        permissionDialog.description = message;
        permissionDialog.positiveListener = positiveListener;
        permissionDialog.negativeListener = negativeListener;
        permissionDialog.messageResId = messageResId;
        return permissionDialog;
    }

    @Override
    public void cancel() {
        // Without a negative listener cancel does nothing. With one, the listener gets
        // BUTTON_NEGATIVE and the built dialog, which is still null if onCreateDialog has not run.
        if (negativeListener != null) {
            negativeListener.onClick(dialog, BUTTON_NEGATIVE);
        }
    }

    @Override
    public android.app.Dialog onCreateDialog(Bundle savedInstanceState) {
        // Inflated with no parent because the AlertDialog attaches the root through setView.
        viewBinding = DataBindingUtil.inflate(getLayoutInflater(), R.layout.permission_dialog, null, false);

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setCancelable(false);
        // The fragment's own flag is set too, since DialogFragment applies its cancelable setting
        // to the dialog it shows, overriding the builder's.
        setCancelable(false);
        builder.setView(viewBinding.getRoot());

        dialog = builder.create();
        // A color of 0 is fully transparent, so only the inflated layout's own background shows.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setCanceledOnTouchOutside(false);
        dataModel = new PermissionDialogDataModel();
        dataModel.setTitle(this.title);
        dataModel.setDescription(this.description);
        dataModel.setMessageResId(this.messageResId);
        clickHandler = new PermissionDialogClickHandler(dialog, positiveListener, negativeListener);
        viewBinding.setClickHandler(clickHandler);
        viewBinding.setDataModel(dataModel);

        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
