package com.bralefen.sdk.live.ui.fair;

/**
 * The slider's level (0..1) goes to the popup's listener while dragging and when let go; any
 * touch puts off the popup's closing by itself by five seconds.
 */
class SeekBarProgressListener implements DiscreteSeekBar.OnProgressChangeListener {
    final FairPopupWindow popup;

    SeekBarProgressListener(FairPopupWindow popup) {
        this.popup = popup;
    }

    @Override
    public void onProgressChanged(DiscreteSeekBar seekBar, int value, boolean fromUser) {
        if (fromUser && popup.listener != null) {
            popup.listener.onProgressChange(value / 1000f);
        }
    }

    @Override
    public void onStartTrackingTouch(DiscreteSeekBar seekBar) {
        popup.handler.removeMessages(1);
    }

    @Override
    public void onStopTrackingTouch(DiscreteSeekBar seekBar) {
        if (popup.listener != null) {
            popup.listener.onProgressFinished(seekBar.getProgress() / 1000f);
        }
        popup.handler.sendEmptyMessageDelayed(1, 5000);
    }
}
