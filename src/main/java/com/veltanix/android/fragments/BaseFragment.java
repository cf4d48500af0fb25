/*
 * Gives fragments shortcuts for replacing fragments, reading the toolbar, toggling a loading
 * indicator and showing snackbars. Each call casts the host activity to BaseActivity and delegates
 * to it, so the fragment must be attached to a BaseActivity.
 */
package com.veltanix.android.fragments;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.veltanix.android.activity.BaseActivity;
import com.veltanix.android.widget.LoadingIndicator;

public class BaseFragment extends Fragment {

    public void showFragment(int layoutId, Fragment fragment) {
        ((BaseActivity) getActivity()).replaceFragment(layoutId, fragment);
    }

    public Toolbar getToolbar() {
        return ((BaseActivity) getActivity()).getToolbar();
    }

    public boolean setLoadingVisible(LoadingIndicator refreshIndicator, boolean visible) {
        return ((BaseActivity) getActivity()).setLoading(refreshIndicator, visible);
    }

    public void showSnackbar(View view, int message, boolean isLong) {
        ((BaseActivity) getActivity()).showSnackbar(view, message, isLong);
    }
}
