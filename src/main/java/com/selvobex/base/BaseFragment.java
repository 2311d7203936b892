/*
 * Mirrors BaseActivity for fragments. onCreateView inflates the layout, binds it and runs the
 * three setup hooks in a fixed order. The loading dialog, openActivity and page-state helpers work
 * the same way, except that the dialog is built on the host activity. The inflated root is kept so
 * that findViewById searches only this fragment's views.
 */
package com.selvobex.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;

import butterknife.ButterKnife;

/**
 * Base of the fragments: inflates initContentView(), binds its views, then runs initComponent(),
 * initData() and initListener(). The same helpers as BaseActivity.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener, OnRefreshListener,
        OnLoadMoreListener {

    private View rootView;
    private LoadingDialog loadingDialog;
    private final PageState pageState = new PageState(this::onDataReload);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        rootView = inflater.inflate(initContentView(), container, false);
        ButterKnife.bind(this, rootView);
        // Only initComponent gets savedInstanceState; initData and then initListener run after it.
        initComponent(savedInstanceState);
        initData();
        initListener();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // The dialog lives on the activity's window, so it is closed here; otherwise it would stay
        // up after this fragment's view is gone.
        cancelLoading();
        super.onDestroyView();
    }

    protected abstract int initContentView();

    protected abstract void initComponent(Bundle savedInstanceState);

    protected abstract void initData();

    protected abstract void initListener();

    /** Called when the error state's retry is tapped. */
    protected abstract void onDataReload();

    /**
     * rootView is null before onCreateView, so calling this any earlier throws a
     * NullPointerException.
     */
    protected <T extends View> T findViewById(int id) {
        return rootView.findViewById(id);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
    }

    public void openActivity(Class<?> cls) {
        openActivity(cls, null);
    }

    public void openActivity(Class<?> cls, Bundle bundle) {
        Intent intent = new Intent(getActivity(), cls);
        if (bundle != null) intent.putExtras(bundle);
        startActivity(intent);
    }

    public void showLoading() {
        Activity activity = getActivity();
        // Shows nothing when the fragment is detached or its host is finishing.
        if (activity == null || activity.isFinishing()) return;
        if (loadingDialog == null) loadingDialog = new LoadingDialog(activity);
        if (!loadingDialog.isShowing()) loadingDialog.show();
    }

    public void cancelLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
    }

    protected void showStateLoading(View container) {
        pageState.loading(container);
    }

    protected void showStateContent() {
        pageState.content();
    }

    protected void showStateError() {
        pageState.error();
    }

    protected void showStateEmpty() {
        pageState.empty();
    }
}
