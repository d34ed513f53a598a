/*
 * Shows a three-level tree on the two-level ExpandableListView. Each child row is built as a
 * vertical LinearLayout that stacks the subclass's second-level view and then every third-level
 * view under it. Subclasses supply groups and counts through the usual BaseExpandableListAdapter
 * methods plus the four abstract ones here. The click listener is kept in a protected field, and
 * this class never calls it.
 */
package com.solrolio.play.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;

/**
 * A catalogue in three levels on an ExpandableListView: the groups are the first level, and each
 * child row shows a second-level row followed by all of its third-level rows.
 */
public abstract class ThreeLevelExpandableAdapter extends BaseExpandableListAdapter {

    protected Context mContext;
    protected ExpandableListView.OnChildClickListener mOnItemClickListener;

    public ThreeLevelExpandableAdapter(Context context, ExpandableListView.OnChildClickListener onItemClickListener) {
        mContext = context;
        mOnItemClickListener = onItemClickListener;
    }

    public abstract int getThreeLevelCount(int firstLevelPosition, int secondLevelPosition);

    public abstract View getSecondLevleView(int firstLevelPosition, int secondLevelPosition, boolean isExpanded, View convertView, ViewGroup parent);

    public abstract View getThreeLevleView(int firstLevelPosition, int secondLevelPosition, int threeLevelPosition, View convertView, ViewGroup parent);

    public abstract Object getGrandChild(int firstLevelPosition, int secondLevelPosition, int threeLevelPosition);

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        LinearLayout layout = new LinearLayout(mContext);
        layout.setOrientation(LinearLayout.VERTICAL);
        // isExpanded is always true and convertView is null, so a subclass must build a fresh view
        // on each call; the adapter's own convertView is never reused.
        layout.addView(getSecondLevleView(groupPosition, childPosition, true, null, layout));
        // The count is read on every pass. With a count of 3, views for positions 0, 1 and 2
        // follow the second-level view; with 0, only the second-level view shows.
        for (int i = 0; i < getThreeLevelCount(groupPosition, childPosition); i++) {
            layout.addView(getThreeLevleView(groupPosition, childPosition, i, null, layout));
        }
        return layout;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Making every child selectable lets the list's child-click listener fire.
        return true;
    }
}
