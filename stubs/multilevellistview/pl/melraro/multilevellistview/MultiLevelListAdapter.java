// Stand-in for the list view library pl.melraro.multilevellistview, which no registry serves.
// Written only from this app's calls (MainActivity and its ListAdapter).
package pl.melraro.multilevellistview;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Supplies the items of a {@link MultiLevelListView}: the top items come from
 * {@link #setDataItems(List)}, the children of an expandable item from {@link #getSubObjects},
 * asked each time the item is expanded.
 */
public abstract class MultiLevelListAdapter {

    private final List<Node> mRoots = new ArrayList<>();
    // the rows shown, in order: each expanded item is followed by its children
    private final List<Node> mRows = new ArrayList<>();
    private final RowsAdapter mRowsAdapter = new RowsAdapter();

    public MultiLevelListAdapter() {
    }

    /** The children of an expandable item. */
    public abstract List<?> getSubObjects(Object object);

    /** Whether the item has children. */
    public abstract boolean isExpandable(Object object);

    /** The row view for an item; convertView is a recycled row or null. */
    public abstract View getViewForObject(Object object, View convertView, ItemInfo itemInfo);

    /**
     * Sets the top items, all collapsed.
     */
    public void setDataItems(List<?> dataItems) {
        mRoots.clear();
        if (dataItems != null) {
            for (Object object : dataItems) {
                mRoots.add(new Node(object, isExpandable(object)));
            }
        }
        refresh();
    }

    BaseAdapter getRowsAdapter() {
        return mRowsAdapter;
    }

    Node getRow(int row) {
        return (row >= 0 && row < mRows.size()) ? mRows.get(row) : null;
    }

    /**
     * Shows the children of a collapsed item, or hides those of an expanded one.
     */
    void toggle(Node node) {
        if (node.info.isExpanded()) {
            node.children = null;
            node.info.setExpanded(false);
        } else {
            List<Node> children = new ArrayList<>();
            List<?> subObjects = getSubObjects(node.object);
            if (subObjects != null) {
                for (Object object : subObjects) {
                    children.add(new Node(object, isExpandable(object)));
                }
            }
            node.children = children;
            node.info.setExpanded(true);
        }
        refresh();
    }

    private void refresh() {
        mRows.clear();
        addRows(mRoots);
        mRowsAdapter.notifyDataSetChanged();
    }

    private void addRows(List<Node> nodes) {
        for (Node node : nodes) {
            mRows.add(node);
            if (node.info.isExpanded() && node.children != null) {
                addRows(node.children);
            }
        }
    }

    /** One item of the tree. */
    static final class Node {
        final Object object;
        final ItemInfo info;
        List<Node> children;

        Node(Object object, boolean expandable) {
            this.object = object;
            this.info = new ItemInfo(expandable);
        }
    }

    /** The rows shown, as the ListView's adapter. */
    private final class RowsAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mRows.size();
        }

        @Override
        public Object getItem(int position) {
            return mRows.get(position).object;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            Node node = mRows.get(position);
            return getViewForObject(node.object, convertView, node.info);
        }
    }
}
