/*
 * Shows a vertical XRecyclerView backed by a PersonalExceptedAdapter built from the host activity.
 * The list is set up in onActivityCreated, and the network callbacks that NewBaseFragment requires
 * have empty bodies here.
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
import com.lannelix.liangchenbufu.adapter.PersonalExceptedAdapter;
import com.lannelix.liangchenbufu.base.NewBaseFragment;

import xrecyclerview.XRecyclerView;

public class PersonalExceptedFragment extends NewBaseFragment {
    private XRecyclerView xRecyclerView;
    private PersonalExceptedAdapter adapter;

    /**
     * Returns a new fragment with no arguments on every call.
     */
    public static Fragment getInstance() {
        return new PersonalExceptedFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_shareexcepted, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        adapter = new PersonalExceptedAdapter(getActivity());
        // getView() is non-null at this point because onCreateView has already returned the
        // inflated layout.
        xRecyclerView = (XRecyclerView) getView().findViewById(R.id.xrecyclerview);
        xRecyclerView.setLoadingMoreProgressStyle(7);
        LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        xRecyclerView.setLayoutManager(manager);
        xRecyclerView.setAdapter(adapter);
    }

    @Override
    public void onNext(Object response, int whichApi) {

    }

    @Override
    public void onCompleted(int whichApi) {

    }

    @Override
    public void onError(Throwable e, int whichApi) {

    }
}
