package com.weldatra.advodroid.channeldetails;

import com.weldatra.advodroid.activity.SuperActivity;

/**
 * Base of the screens that name themselves by a screen name and a request code: the request code
 * doubles as the layout SuperActivity sets (1100: the screen binds its own layout), and the screen
 * name is the action bar title unless the screen shows no header.
 */
public abstract class ChannelSuperActivity extends SuperActivity {

    public abstract String getScreenName();

    public abstract int getRequestCode();

    public boolean shouldShowHeader() {
        return true;
    }

    /**
     * The channel screens page through their tabs sideways, so a sideways swipe never dismisses
     * them.
     */
    @Override
    public boolean isSwipeDismissEnabled() {
        return false;
    }

    @Override
    public int getLayoutResId() {
        return getRequestCode();
    }

    @Override
    public String getScreenTitle() {
        return shouldShowHeader() ? getScreenName() : null;
    }
}
