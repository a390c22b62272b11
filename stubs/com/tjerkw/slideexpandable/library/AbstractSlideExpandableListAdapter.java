// Replacement for the slide-expandable-list library's AbstractSlideExpandableListAdapter, written for this app.
package com.tjerkw.slideexpandable.library;

import android.database.DataSetObserver;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ListAdapter;
import android.widget.WrapperListAdapter;

public abstract class AbstractSlideExpandableListAdapter implements WrapperListAdapter {

    public interface OnItemExpandCollapseListener {
        void onExpand(View itemView, int position);

        void onCollapse(View itemView, int position);
    }

    /**
     * Not in the public library: told the position when an opening slide ends, never after
     * closing.
     */
    public interface OnItemExpandedAnimEndedListener {
        void zavrsenaAnimacijaExpand(int position);
    }

    private final ListAdapter wrapped;
    private int animationDuration = 330;
    private OnItemExpandCollapseListener expandCollapseListener;
    private OnItemExpandedAnimEndedListener expandedAnimEndedListener;

    // The open row: its position, and its views while they show that position.
    private int openPosition = -1;
    /**
     * Open state lives only in these fields; unlike the library, no saved instance state restores
     * it when the list is rebuilt.
     */
    private View openRow;
    private View openArea;

    public AbstractSlideExpandableListAdapter(ListAdapter wrapped) {
        this.wrapped = wrapped;
    }

    public abstract View getExpandToggleButton(View parent);

    public abstract View getExpandableView(View parent);

    public void setAnimationDuration(int duration) {
        this.animationDuration = duration;
    }

    public void setItemExpandCollapseListener(OnItemExpandCollapseListener listener) {
        this.expandCollapseListener = listener;
    }

    public void setOnItemExpandedAnimFinished(OnItemExpandedAnimEndedListener listener) {
        this.expandedAnimEndedListener = listener;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = wrapped.getView(position, convertView, parent);
        bindRow(view, position);
        if (parent instanceof ActionSlideExpandableListView) {
            ((ActionSlideExpandableListView) parent).bindActionButtons(view, position);
        }
        return view;
    }

    private void bindRow(final View row, final int position) {
        final View button = getExpandToggleButton(row);
        final View area = getExpandableView(row);
        if (area == null) {
            return;
        }

        SlideAnimation running = area.getAnimation() instanceof SlideAnimation
                ? (SlideAnimation) area.getAnimation() : null;
        boolean stillAnimatingThisRow = running != null && !running.hasEnded()
                && running.position == position;
        if (!stillAnimatingThisRow) {
            area.clearAnimation();
            ViewGroup.LayoutParams lp = area.getLayoutParams();
            if (lp != null) {
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            area.setVisibility(position == openPosition ? View.VISIBLE : View.GONE);
        }
        if (position == openPosition) {
            openRow = row;
            openArea = area;
        } else if (openArea == area) {
            // this recycled view no longer shows the open position
            openRow = null;
            openArea = null;
        }

        if (button == null) {
            return;
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (openPosition == position) {
                    openPosition = -1;
                    openRow = null;
                    openArea = null;
                    collapse(row, area, position);
                } else {
                    if (openArea != null) {
                        collapse(openRow, openArea, openPosition);
                    }
                    openPosition = position;
                    openRow = row;
                    openArea = area;
                    expand(row, area, position);
                }
            }
        });
    }

    private void expand(View row, final View area, final int position) {
        View container = (View) area.getParent();
        int width = container == null ? 0
                : container.getWidth() - container.getPaddingLeft() - container.getPaddingRight();
        int widthSpec = width > 0
                ? View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.AT_MOST)
                : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        area.measure(widthSpec, View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        int target = area.getMeasuredHeight();

        area.clearAnimation();
        area.getLayoutParams().height = 0;
        area.setVisibility(View.VISIBLE);
        area.requestLayout();
        if (expandCollapseListener != null) {
            expandCollapseListener.onExpand(row, position);
        }
        SlideAnimation animation = new SlideAnimation(area, 0, target, position, true);
        area.startAnimation(animation);
    }

    private void collapse(View row, View area, int position) {
        int start = area.getHeight();
        area.clearAnimation();
        if (expandCollapseListener != null) {
            expandCollapseListener.onCollapse(row, position);
        }
        SlideAnimation animation = new SlideAnimation(area, start, 0, position, false);
        area.startAnimation(animation);
    }

    /** Animates the layout height of the expandable area. */
    private class SlideAnimation extends Animation implements Animation.AnimationListener {
        final View area;
        final int from;
        final int to;
        final int position;
        final boolean opening;

        SlideAnimation(View area, int from, int to, int position, boolean opening) {
            this.area = area;
            this.from = from;
            this.to = to;
            this.position = position;
            this.opening = opening;
            setDuration(animationDuration);
            setAnimationListener(this);
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            area.getLayoutParams().height = from + (int) ((to - from) * interpolatedTime);
            area.requestLayout();
        }

        @Override
        public boolean willChangeBounds() {
            return true;
        }

        @Override
        public void onAnimationStart(Animation animation) {
        }

        @Override
        public void onAnimationRepeat(Animation animation) {
        }

        @Override
        public void onAnimationEnd(Animation animation) {
            area.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            if (!opening) {
                area.setVisibility(View.GONE);
            }
            area.requestLayout();
            if (opening && expandedAnimEndedListener != null) {
                expandedAnimEndedListener.zavrsenaAnimacijaExpand(position);
            }
        }
    }

    // Plain delegation to the wrapped adapter.

    @Override
    public ListAdapter getWrappedAdapter() {
        return wrapped;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return wrapped.areAllItemsEnabled();
    }

    @Override
    public boolean isEnabled(int position) {
        return wrapped.isEnabled(position);
    }

    @Override
    public void registerDataSetObserver(DataSetObserver observer) {
        wrapped.registerDataSetObserver(observer);
    }

    @Override
    public void unregisterDataSetObserver(DataSetObserver observer) {
        wrapped.unregisterDataSetObserver(observer);
    }

    @Override
    public int getCount() {
        return wrapped.getCount();
    }

    @Override
    public Object getItem(int position) {
        return wrapped.getItem(position);
    }

    @Override
    public long getItemId(int position) {
        return wrapped.getItemId(position);
    }

    @Override
    public boolean hasStableIds() {
        return wrapped.hasStableIds();
    }

    @Override
    public int getItemViewType(int position) {
        return wrapped.getItemViewType(position);
    }

    @Override
    public int getViewTypeCount() {
        return wrapped.getViewTypeCount();
    }

    @Override
    public boolean isEmpty() {
        return wrapped.isEmpty();
    }
}
