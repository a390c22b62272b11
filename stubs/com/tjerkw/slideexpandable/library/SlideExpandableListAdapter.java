// Replacement for the slide-expandable-list library's SlideExpandableListAdapter, written for this app.
package com.tjerkw.slideexpandable.library;

import android.content.Context;
import android.view.View;
import android.widget.ListAdapter;

public class SlideExpandableListAdapter extends AbstractSlideExpandableListAdapter {

    public SlideExpandableListAdapter(ListAdapter wrapped) {
        super(wrapped);
    }

    @Override
    public View getExpandToggleButton(View parent) {
        return findByName(parent, "expandable_toggle_button");
    }

    @Override
    public View getExpandableView(View parent) {
        return findByName(parent, "expandable");
    }

    private static View findByName(View parent, String name) {
        Context context = parent.getContext();
        int id = context.getResources().getIdentifier(name, "id", context.getPackageName());
        // Unlike the library, which finds these views by fixed R.id values, this looks each id up
        // by name and gives null when the app defines no such id.
        return id == 0 ? null : parent.findViewById(id);
    }
}
