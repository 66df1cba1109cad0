// Stand-in for JD Kepler's OpenAppAction: the outcome of opening a page in the JD app (3: app not installed).
package com.kepler.jd.Listener;

public interface OpenAppAction {
    int OpenAppAction_result_NoJDAPP = 3;

    void onStatus(int status, String url);
}
