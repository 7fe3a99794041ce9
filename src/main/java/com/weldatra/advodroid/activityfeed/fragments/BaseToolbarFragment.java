package com.weldatra.advodroid.activityfeed.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.weldatra.advodroid.cache.ProgramDataCacheManager;
import com.weldatra.advodroid.databinding.BaseFragmentToolbarBinding;
import com.weldatra.advodroid.datarepository.assistant.AssistantRepository;
import com.weldatra.advodroid.fragment.BaseFragment;

import javax.inject.Inject;

/**
 * A tab screen with its own toolbar: the layout of getLayoutId is bound into {@link #getBinding()}
 * (unless a subclass inflates its own view), and the toolbar it names becomes the activity's
 * action bar, titled with the current program's name. refresh()/refreshContent() apply the title
 * again, e.g. after a program switch.
 */
public abstract class BaseToolbarFragment<B extends ViewDataBinding> extends BaseFragment {

    @Inject
    public ProgramDataCacheManager programDataCacheManager;

    @Inject
    public AssistantRepository assistantRepository;

    @Nullable
    private B binding;

    public abstract int getLayoutId();

    @Nullable
    public abstract BaseFragmentToolbarBinding getToolbarBinding();

    /** The toolbar view; the toolbar of the toolbar binding unless a screen has another. */
    @Nullable
    public View getToolbarView() {
        BaseFragmentToolbarBinding toolbarBinding = getToolbarBinding();
        return toolbarBinding != null ? toolbarBinding.toolbar : null;
    }

    /** The view below the toolbar holding the screen's content, where it has one. */
    @Nullable
    public View getContentView() {
        return null;
    }

    @Nullable
    public B getBinding() {
        return binding;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = DataBindingUtil.inflate(inflater, getLayoutId(), container, false);
        return binding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        refreshContent();
    }

    public void refresh() {
        refreshContent();
    }

    /** Makes the screen's toolbar the action bar and titles it with the program's name. */
    public void refreshContent() {
        BaseFragmentToolbarBinding toolbarBinding = getToolbarBinding();
        if (toolbarBinding == null || !(getActivity() instanceof AppCompatActivity)) {
            return;
        }
        AppCompatActivity activity = (AppCompatActivity) getActivity();
        activity.setSupportActionBar(toolbarBinding.toolbar);
        if (programDataCacheManager != null) {
            toolbarBinding.toolbar.setTitle(programDataCacheManager.getProgramName());
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        binding = null;
    }
}
