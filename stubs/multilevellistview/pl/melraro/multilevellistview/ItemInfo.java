// Stand-in for the list view library pl.melraro.multilevellistview, which no registry serves.
// Written only from this app's calls (MainActivity and its ListAdapter).
package pl.melraro.multilevellistview;

/**
 * State of one row of a {@link MultiLevelListView}: whether its item has children and whether
 * they are shown.
 */
public class ItemInfo {

    private final boolean mExpandable;
    private boolean mExpanded;

    ItemInfo(boolean expandable) {
        mExpandable = expandable;
    }

    public boolean isExpandable() {
        return mExpandable;
    }

    public boolean isExpanded() {
        return mExpanded;
    }

    void setExpanded(boolean expanded) {
        mExpanded = expanded;
    }
}
