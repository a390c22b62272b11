// Replacement for the slide-expandable-list library's ActionSlideExpandableListView, written for this app.
package com.tjerkw.slideexpandable.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

public class ActionSlideExpandableListView extends ListView {

    public interface OnActionClickListener {
        void onClick(View listView, View buttonview, int position);
    }

    private OnActionClickListener actionListener;
    private int[] actionButtonIds;

    public ActionSlideExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Every row handed out by the adapter from now on gets click listeners on these buttons. */
    public void setItemActionListener(OnActionClickListener listener, int... buttonIds) {
        this.actionListener = listener;
        this.actionButtonIds = buttonIds;
    }

    /** Called by AbstractSlideExpandableListAdapter.getView for each row it returns. */
    void bindActionButtons(final View row, final int position) {
        if (actionListener == null || actionButtonIds == null) {
            return;
        }
        for (int id : actionButtonIds) {
            View button = row.findViewById(id);
            if (button == null) {
                continue;
            }
            button.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (actionListener != null) {
                        actionListener.onClick(row, v, position);
                    }
                }
            });
        }
    }
}
