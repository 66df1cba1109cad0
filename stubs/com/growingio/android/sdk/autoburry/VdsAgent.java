// Stand-in for GrowingIO's analytics agent (not served): the app reports each click, show and
// visibility change to it after doing the thing itself. It records nothing and changes nothing.
package com.growingio.android.sdk.autoburry;

public final class VdsAgent {
    private VdsAgent() {
    }


    public static void onSetViewVisibility(Object... args) {
    }

    public static void onClick(Object... args) {
    }

    public static void showToast(Object... args) {
    }

    public static void showAtLocation(Object... args) {
    }

    public static void loadUrl(Object... args) {
    }

    public static void showDialog(Object... args) {
    }

    public static void onBroadcastReceiver(Object... args) {
    }

    public static void onItemClick(Object... args) {
    }

    public static void onFragmentTransactionReplace(Object... args) {
    }

    public static void loadData(Object... args) {
    }

    public static void showAlertDialogBuilder(Object... args) {
    }

    public static void onFragmentTransactionAdd(Object... args) {
    }

    public static void onNotify(Object... args) {
    }

    public static void onFragmentShow(Object... args) {
    }

    public static void showAsDropDown(Object... args) {
    }

    public static void setWebChromeClient(Object... args) {
    }

    public static void setFragmentUserVisibleHint(Object... args) {
    }

    public static void onProgressChangedStart(Object... args) {
    }

    public static void onProgressChangedEnd(Object... args) {
    }

    public static void onFragmentResume(Object... args) {
    }

    public static void onFragmentPause(Object... args) {
    }

    public static void onFragmentHiddenChanged(Object... args) {
    }

    public static void onPendingIntentGetBroadcastBefore(Object... args) {
    }

    public static void onPendingIntentGetBroadcastAfter(Object... args) {
    }

    public static void onCheckedChanged(Object... args) {
    }

    public static void onStopTrackingTouch(Object... args) {
    }

    public static void onServiceStartCommand(Object... args) {
    }

    public static void onReceiveLocation(Object... args) {
    }

    public static void onPendingIntentGetActivityShortBefore(Object... args) {
    }

    public static void onPendingIntentGetActivityShortAfter(Object... args) {
    }

    public static void onNewIntent(Object... args) {
    }
}
