/*
 * A leaf menu entry, so isExpandable reports false for it.
 */
package com.elmeto.axonfpid_pro_a.navigation;

public class Item extends BaseItem {
    public Item(String name, int icon) {
        super(name, icon);
    }

    public Item(String name) {
        super(name);
    }
}
