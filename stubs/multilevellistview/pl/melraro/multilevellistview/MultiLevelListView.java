// Stand-in for the list view library pl.melraro.multilevellistview, which no registry serves.
// Written only from this app's calls (MainActivity.confMenu and activity_main's multi_nav).
package pl.melraro.multilevellistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * A list whose expandable items show their children below them when clicked. The items come from
 * a {@link MultiLevelListAdapter}; clicks go to this library's OnItemClickListener.
 */
public class MultiLevelListView extends ListView {

    private MultiLevelListAdapter mAdapter;
    // full name: inside a ListView the simple name is AdapterView.OnItemClickListener
    private pl.melraro.multilevellistview.OnItemClickListener mOnItemClickListener;

    public MultiLevelListView(Context context) {
        super(context);
    }

    public MultiLevelListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MultiLevelListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Shows the adapter's items (an overload of ListView.setAdapter(ListAdapter)).
     */
    public void setAdapter(MultiLevelListAdapter adapter) {
        mAdapter = adapter;
        super.setAdapter(adapter != null ? adapter.getRowsAdapter() : null);
    }

    /**
     * Sets the listener of this library (an overload of AdapterView's setOnItemClickListener,
     * which keeps working as well).
     */
    public void setOnItemClickListener(pl.melraro.multilevellistview.OnItemClickListener listener) {
        mOnItemClickListener = listener;
    }

    /**
     * A click on an expandable row toggles its children, then calls onGroupItemClicked; a click
     * on another row calls onItemClicked.
     */
    @Override
    public boolean performItemClick(View view, int position, long id) {
        boolean handled = super.performItemClick(view, position, id);
        if (mAdapter == null) {
            return handled;
        }
        MultiLevelListAdapter.Node node = mAdapter.getRow(position - getHeaderViewsCount());
        if (node == null) {
            return handled;
        }
        if (node.info.isExpandable()) {
            mAdapter.toggle(node);
            if (mOnItemClickListener != null) {
                mOnItemClickListener.onGroupItemClicked(this, view, node.object, node.info);
            }
        } else if (mOnItemClickListener != null) {
            mOnItemClickListener.onItemClicked(this, view, node.object, node.info);
        }
        return true;
    }
}
