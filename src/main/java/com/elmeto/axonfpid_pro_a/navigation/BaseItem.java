package com.elmeto.axonfpid_pro_a.navigation;

/**
 * Menu entry: a name and a drawable id for its icon (0 when it has none).
 */
public class BaseItem {
    private String mName;
    private int mIcon;

    public BaseItem(String name, int icon) {
        mName = name;
        mIcon = icon;
    }

    public BaseItem(String name) {
        this(name, 0);
    }

    public String getName() {
        return mName;
    }

    public int getIcon() {
        return mIcon;
    }
}
