/*
 * Shows a vertical list in an XRecyclerView, backed by a ShoperExceptedAdapter. The layout is
 * inflated in onCreateView and wired up in onActivityCreated, once the view exists. The three
 * result callbacks from NewBaseFragment are empty, so this fragment loads no data of its own.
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
import com.lannelix.liangchenbufu.adapter.ShoperExceptedAdapter;
import com.lannelix.liangchenbufu.base.NewBaseFragment;

import xrecyclerview.XRecyclerView;

public class ShoperExceptedFragment extends NewBaseFragment {
    private XRecyclerView xRecyclerView;
    private ShoperExceptedAdapter adapter;

    /**
     * Takes no arguments and puts nothing in a Bundle, so each call gives a bare fragment.
     */
    public static Fragment getInstance(){
        return  new ShoperExceptedFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_shareexcepted,container,false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new ShoperExceptedAdapter(getActivity());
        // getView() is non-null here because onActivityCreated runs only after onCreateView has
        // returned the inflated layout.
        xRecyclerView = (XRecyclerView) getView().findViewById(R.id.xrecyclerview);
        xRecyclerView.setLoadingMoreProgressStyle(7);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(manager);
        xRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onCompleted(int what) {

    }

    @Override
    public void onError(Throwable e, int what) {

    }

    @Override
    public void onNext(Object object, int what) {

    }
}
