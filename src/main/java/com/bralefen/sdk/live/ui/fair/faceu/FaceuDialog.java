package com.bralefen.sdk.live.ui.fair.faceu;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.bralefen.sdk.live.R;

/**
 * The live screen's face effect dialog: one choice per effect (the first is none); the choice made
 * stays checked the next time the dialog opens.
 */
public class FaceuDialog extends Dialog implements RadioGroup.OnCheckedChangeListener {

    public interface FaceuListener {
        /** name is null for no effect. */
        void onFaceuSelected(String name);
    }

    private final FaceuListener listener;
    private final String[] names;

    public FaceuDialog(Activity activity, FaceuListener listener) {
        super(activity, R.style.hj_ui_dialog_dim_style);
        this.listener = listener;
        setContentView(R.layout.hj_ui_live_faceu_dialog);
        getWindow().setGravity(Gravity.BOTTOM);
        names = activity.getResources().getStringArray(R.array.hj_ui_live_faceu_names);
        RadioGroup group = (RadioGroup) findViewById(R.id.faceu_group);
        for (int i = 0; i < names.length; i++) {
            RadioButton button = new RadioButton(activity);
            button.setId(i + 1);
            button.setText(names[i]);
            group.addView(button);
        }
        group.check(1);
        group.setOnCheckedChangeListener(this);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        listener.onFaceuSelected(checkedId <= 1 ? null : names[checkedId - 1]);
    }

    /** The dialog goes with its screen. */
    public void release() {
        dismiss();
    }
}
