/*
 * A menu entry that can expand into children, with a nesting level that starts at 0 and that
 * getSubItems reads.
 */
package com.elmeto.axonfpid_pro_a.navigation;

public class GroupItem extends BaseItem {
    private int mLevel = 0;

    public GroupItem(String name, int icon) {
        super(name, icon);
    }

    public GroupItem(String name) {
        super(name);
    }

    public int getLevel() {
        return mLevel;
    }

    public void setLevel(int level) {
        mLevel = level;
    }
}
