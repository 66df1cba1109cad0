/*
 * Gives each fragment that extends it the hosting activity as mContext and a loading dialog, both
 * set in onCreate, plus a showToast that reuses one Toast and does nothing while the fragment has
 * no activity.
 */
package com.lannelix.liangchenbufu.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.widget.Toast;

import com.growingio.android.sdk.autoburry.VdsAgent;
import com.lannelix.liangchenbufu.weight.ProgressCustomDialog;

/**
 * Base of the app's fragments: the hosting screen as mContext, a loading dialog and one reused toast.
 */
public class BaseFragment extends Fragment {

    public Context mContext;
    protected ProgressCustomDialog dialog;
    private Toast mToast;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Taken in onCreate, so it is null before then, and it is never cleared after the fragment
        // detaches.
        mContext = getActivity();
        dialog = new ProgressCustomDialog(getActivity());
    }

    public void showToast(String tip, int duration) {
        // A detached fragment has no activity, so the toast is skipped instead of failing on a
        // null context.
        if (getActivity() == null) {
            return;
        }
        if (mToast == null) {
            // Uses the application context, so the toast holds no reference to the activity.
            mToast = Toast.makeText(getActivity().getApplicationContext(), tip, duration);
        } else {
            mToast.setText(tip);
            mToast.setDuration(duration);
        }
        mToast.setGravity(Gravity.CENTER, 0, 0);
        mToast.show();
        VdsAgent.showToast(mToast);
    }

    public void showToast(int tip, int duration) {
        if (getActivity() != null) {
            showToast(getString(tip), duration);
        }
    }
}
