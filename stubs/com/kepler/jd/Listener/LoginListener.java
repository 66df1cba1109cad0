// Stand-in for JD Kepler's LoginListener (JD sign-in result).
package com.kepler.jd.Listener;

public interface LoginListener {
    void authSuccess(Object object);

    void authFailed(int errCode);
}
