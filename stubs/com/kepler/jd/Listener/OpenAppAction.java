// Stand-in for JD Kepler's OpenAppAction (status of handing a page to the JD app).
package com.kepler.jd.Listener;

public interface OpenAppAction {
    /** The page was handed to the JD app. */
    int OPENED = 0;
    /** The JD app is not installed. */
    int NOT_INSTALLED = 3;

    void onStatus(int status, String url);
}
