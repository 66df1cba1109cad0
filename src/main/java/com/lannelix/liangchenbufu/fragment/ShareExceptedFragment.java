/*
 * Shows an XRecyclerView list backed by ShareExceptedAdapter. onCreateView only inflates the
 * layout, and onActivityCreated, which runs once the view exists, finds the list and attaches a
 * vertical LinearLayoutManager and the adapter. No data is loaded here, and the three
 * NewBaseFragment callbacks are empty.
 */
package com.lannelix.liangchenbufu.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lannelix.liangchenbufu.R;
import com.lannelix.liangchenbufu.adapter.ShareExceptedAdapter;
import com.lannelix.liangchenbufu.base.NewBaseFragment;

import xrecyclerview.XRecyclerView;

//分享 期待
public class ShareExceptedFragment extends NewBaseFragment {

    private ShareExceptedAdapter adapter;
    private XRecyclerView xRecyclerView;

    /**
     * Factory returning a fresh instance with no arguments.
     */
    public static Fragment getInstance() {
        return new ShareExceptedFragment();
    }

    @Override
    public View onCreateView(
             LayoutInflater inflater,
             ViewGroup container,
             Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_shareexcepted, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        adapter = new ShareExceptedAdapter(getActivity());
        // getView() is non-null here because onCreateView has already returned the inflated
        // layout.
        xRecyclerView = (XRecyclerView) getView().findViewById(R.id.xrecyclerview);

        xRecyclerView.setLoadingMoreProgressStyle(7);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(linearLayoutManager);
        xRecyclerView.setAdapter(adapter);

    }

    @Override
    public void onCompleted(int type) {

    }

    @Override
    public void onError(Throwable error, int type) {

    }

    @Override
    public void onNext(Object t, int type) {

    }
}
