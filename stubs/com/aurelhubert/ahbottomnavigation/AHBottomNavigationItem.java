// Stand-in for the AHBottomNavigation library (not served by the registry): a bottom bar item, a title
// and an icon resource, with the members the app calls.
package com.aurelhubert.ahbottomnavigation;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.core.content.ContextCompat;

public class AHBottomNavigationItem {
    private final int titleRes;
    private final int drawableRes;
    private final int colorRes;

    public AHBottomNavigationItem(int titleRes, int drawableRes, int colorRes) {
        this.titleRes = titleRes;
        this.drawableRes = drawableRes;
        this.colorRes = colorRes;
    }

    public String getTitle(Context context) {
        return titleRes != 0 ? context.getString(titleRes) : "";
    }

    public Drawable getDrawable(Context context) {
        return drawableRes != 0 ? ContextCompat.getDrawable(context, drawableRes) : null;
    }
}
