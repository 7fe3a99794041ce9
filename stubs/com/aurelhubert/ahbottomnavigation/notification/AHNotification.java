// Stand-in for the AHBottomNavigation library (not served by the registry): a badge on a bottom bar item.
package com.aurelhubert.ahbottomnavigation.notification;

public class AHNotification {
    private String text;
    private int textColor;
    private int backgroundColor;

    public String getText() {
        return text;
    }

    public int getTextColor() {
        return textColor;
    }

    public int getBackgroundColor() {
        return backgroundColor;
    }

    public boolean isEmpty() {
        return text == null || text.isEmpty();
    }

    public static class Builder {
        private final AHNotification notification = new AHNotification();

        public Builder setText(String text) {
            notification.text = text;
            return this;
        }

        public Builder setTextColor(int color) {
            notification.textColor = color;
            return this;
        }

        public Builder setBackgroundColor(int color) {
            notification.backgroundColor = color;
            return this;
        }

        public AHNotification build() {
            return notification;
        }
    }
}
