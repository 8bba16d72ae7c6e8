/*
 * Gives each child present at inflation a click listener and keeps the current index. A click goes
 * through setCurrentItem, which sets every child's selected state and then notifies the listener
 * with the old and new positions.
 */
package com.dalvotor.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

/**
 * The bottom bar: a row of BottomBarItems. A tap selects its item, and each selection, of the item
 * already selected too, is reported to the listener.
 */
public class BottomBarLayout extends LinearLayout {
    public interface OnItemSelectedListener {
        void onItemSelected(BottomBarItem bottomBarItem, int previousPosition, int currentPosition);
    }

    private OnItemSelectedListener mOnItemSelectedListener;
    private int mCurrentItem;

    public BottomBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Item 0 starts selected because mCurrentItem defaults to 0, and this initial selection
        // notifies no listener.
        for (int i = 0; i < getChildCount(); i++) {
            final int position = i;
            getChildAt(i).setSelected(i == mCurrentItem);
            getChildAt(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurrentItem(position);
                }
            });
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mOnItemSelectedListener = listener;
    }

    public void setCurrentItem(int currentItem) {
        int previousPosition = mCurrentItem;
        mCurrentItem = currentItem;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(i == currentItem);
        }
        if (mOnItemSelectedListener != null) {
            // The child at currentItem must be a BottomBarItem for the cast. An index past the end
            // makes getChildAt return null, leaves no item selected and passes null to the
            // listener.
            mOnItemSelectedListener.onItemSelected((BottomBarItem) getChildAt(currentItem), previousPosition, currentItem);
        }
    }
}
