/*
 * Centers its text and recolors itself on every setSelected call, so its color follows both
 * BottomBarLayout and any other caller.
 */
package com.dalvotor.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

import com.dalvotor.dragonworldad.R;

/**
 * One tab of the BottomBarLayout: a word that shows tab_selected_color while selected.
 */
public class BottomBarItem extends TextView {
    public BottomBarItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        // Called here so that an item starts with the unselected color.
        setSelected(false);
    }

    @Override
    public void setSelected(boolean selected) {
        super.setSelected(selected);
        setTextColor(getResources().getColor(selected ? R.color.tab_selected_color : R.color.line_color));
    }
}
