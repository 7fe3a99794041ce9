// Stand-in for the AHBottomNavigation library (not served by the registry): a plain bottom bar that shows
// one icon (and optional title) per item, tells the listener about taps, shows badges, and hides or shows
// itself. Only the members the app calls.
package com.aurelhubert.ahbottomnavigation;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.aurelhubert.ahbottomnavigation.notification.AHNotification;
import java.util.ArrayList;
import java.util.List;

public class AHBottomNavigation extends LinearLayout {

    public enum TitleState { SHOW_WHEN_ACTIVE, ALWAYS_SHOW, ALWAYS_HIDE }

    public interface OnTabSelectedListener {
        boolean onTabSelected(int position, boolean wasSelected);
    }

    private final List<AHBottomNavigationItem> items = new ArrayList<>();
    private final List<View> itemViews = new ArrayList<>();
    private final List<AHNotification> notifications = new ArrayList<>();
    private TitleState titleState = TitleState.SHOW_WHEN_ACTIVE;
    private OnTabSelectedListener listener;
    private int currentItem = 0;
    private int accentColor = 0xFF1565C0;
    private int inactiveColor = 0xFF757575;
    private boolean behaviorTranslationEnabled = true;

    public AHBottomNavigation(Context context) {
        this(context, null);
    }

    public AHBottomNavigation(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void addItems(List<AHBottomNavigationItem> newItems) {
        items.addAll(newItems);
        while (notifications.size() < items.size()) {
            notifications.add(new AHNotification());
        }
        refresh();
    }

    public void removeAllItems() {
        items.clear();
        notifications.clear();
        currentItem = 0;
        refresh();
    }

    public int getItemsCount() {
        return items.size();
    }

    /** Rebuilds the item views from the items, the colours, the title state and the badges. */
    public void refresh() {
        removeAllViews();
        itemViews.clear();
        for (int i = 0; i < items.size(); i++) {
            final int position = i;
            AHBottomNavigationItem item = items.get(i);
            FrameLayout cell = new FrameLayout(getContext());
            LinearLayout column = new LinearLayout(getContext());
            column.setOrientation(VERTICAL);
            column.setGravity(Gravity.CENTER);
            int color = i == currentItem ? accentColor : inactiveColor;
            ImageView icon = new ImageView(getContext());
            icon.setImageDrawable(item.getDrawable(getContext()));
            icon.setImageTintList(ColorStateList.valueOf(color));
            icon.setSelected(i == currentItem);
            column.addView(icon);
            if (titleState == TitleState.ALWAYS_SHOW || (titleState == TitleState.SHOW_WHEN_ACTIVE && i == currentItem)) {
                TextView title = new TextView(getContext());
                title.setText(item.getTitle(getContext()));
                title.setTextColor(color);
                column.addView(title);
            }
            cell.addView(column, new FrameLayout.LayoutParams(-1, -1, Gravity.CENTER));
            AHNotification notification = notifications.get(i);
            if (!notification.isEmpty()) {
                TextView badge = new TextView(getContext());
                badge.setText(notification.getText());
                badge.setTextColor(notification.getTextColor());
                GradientDrawable background = new GradientDrawable();
                background.setShape(GradientDrawable.OVAL);
                background.setColor(notification.getBackgroundColor());
                badge.setBackground(background);
                cell.addView(badge, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.END));
            }
            cell.setOnClickListener(v -> setCurrentItem(position, true));
            addView(cell, new LayoutParams(0, -1, 1f));
            itemViews.add(cell);
        }
    }

    public void setCurrentItem(int position) {
        setCurrentItem(position, true);
    }

    public void setCurrentItem(int position, boolean useCallback) {
        if (position < 0 || position >= items.size()) {
            return;
        }
        boolean wasSelected = position == currentItem;
        if (useCallback && listener != null && !listener.onTabSelected(position, wasSelected)) {
            return;
        }
        currentItem = position;
        refresh();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public View getViewAtPosition(int position) {
        return position >= 0 && position < itemViews.size() ? itemViews.get(position) : null;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    public void setTitleState(TitleState titleState) {
        this.titleState = titleState;
        refresh();
    }

    public void setNotification(AHNotification notification, int position) {
        if (position < 0 || position >= notifications.size()) {
            return;
        }
        notifications.set(position, notification == null ? new AHNotification() : notification);
        refresh();
    }

    public void setAccentColor(int color) {
        accentColor = color;
        refresh();
    }

    public void setInactiveColor(int color) {
        inactiveColor = color;
        refresh();
    }

    public void setDefaultBackgroundResource(int resource) {
        setBackgroundResource(resource);
    }

    public void setBehaviorTranslationEnabled(boolean enabled) {
        // Only the flag is stored and no scroll behaviour is attached, unlike the library, where
        // this lets the bar hide and show as content scrolls.
        behaviorTranslationEnabled = enabled;
    }

    public boolean isBehaviorTranslationEnabled() {
        return behaviorTranslationEnabled;
    }

    public void hideBottomNavigation(boolean withAnimation) {
        // withAnimation is ignored and the bar turns GONE at once, so the layout also gives up its
        // space, whereas the library slides the bar off screen by translation.
        setVisibility(GONE);
    }

    public void restoreBottomNavigation(boolean withAnimation) {
        // withAnimation is ignored and the bar becomes VISIBLE at once, instead of sliding back
        // into place as in the library.
        setVisibility(VISIBLE);
    }
}
