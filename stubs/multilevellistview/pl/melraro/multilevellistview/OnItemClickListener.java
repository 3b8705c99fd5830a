// Stand-in for the list view library pl.melraro.multilevellistview, which no registry serves.
// Written only from this app's calls (MainActivity.mOnItemClickListener).
package pl.melraro.multilevellistview;

import android.view.View;

/**
 * Clicks on the rows of a {@link MultiLevelListView}.
 */
public interface OnItemClickListener {

    /** A row without children was clicked. */
    void onItemClicked(MultiLevelListView parent, View view, Object item, ItemInfo itemInfo);

    /** A row with children was clicked; they have just been shown or hidden. */
    void onGroupItemClicked(MultiLevelListView parent, View view, Object item, ItemInfo itemInfo);
}
