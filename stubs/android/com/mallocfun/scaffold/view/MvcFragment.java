/*
 * Stand-in for the maker's scaffold library com.mallocfun.scaffold (not served by any registry):
 * only the members this app calls.
 */
package com.mallocfun.scaffold.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

/**
 * Base of the app's fragments: inflates the layout and binds its views with ButterKnife, then
 * calls setListener and processLogic, in that order.
 */
public abstract class MvcFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getRootLayoutResID(), container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        setListener();
        processLogic(savedInstanceState);
    }

    protected abstract int getRootLayoutResID();

    protected abstract void setListener();

    protected abstract void processLogic(Bundle savedInstanceState);

    public void forward(Intent intent) {
        startActivity(intent);
    }

    public void forward(Class<?> cls) {
        startActivity(new Intent(getActivity(), cls));
    }

    public void forwardAndFinish(Intent intent) {
        startActivity(intent);
        backward();
    }

    /** Closes the host activity; callable from any thread. */
    public void backward() {
        getActivity().runOnUiThread(getActivity()::finish);
    }
}
