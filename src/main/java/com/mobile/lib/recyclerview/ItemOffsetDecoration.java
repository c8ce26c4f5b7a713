/*
 * Gives every RecyclerView item the same fixed gap on each side, in pixels. The constructors take
 * either pixel values or dimension resources, which are converted to pixels. All of them end in
 * the four-value constructor.
 */
package com.mobile.lib.recyclerview;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.DimenRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class ItemOffsetDecoration extends RecyclerView.ItemDecoration {

    private int top;
    private int left;
    private int right;
    private int bottom;

    /**
     * One value for all four sides; for example 8 gives an 8-pixel gap on every edge.
     */
    public ItemOffsetDecoration(int itemOffsetPixels) {
        this(itemOffsetPixels, itemOffsetPixels, itemOffsetPixels, itemOffsetPixels);
    }

    /**
     * Argument order is left, top, right, bottom, the same as Rect.set.
     */
    public ItemOffsetDecoration(int leftItemOffsetPixels, int topItemOffsetPixels,
                                int rightItemOffsetPixels, int bottomItemOffsetPixels) {
        this.left = leftItemOffsetPixels;
        this.top = topItemOffsetPixels;
        this.right = rightItemOffsetPixels;
        this.bottom = bottomItemOffsetPixels;
    }

    public ItemOffsetDecoration(@NonNull Context context, @DimenRes int itemOffsetId) {
        this(context.getResources().getDimensionPixelSize(itemOffsetId));
    }

    public ItemOffsetDecoration(@NonNull Context context, @DimenRes int leftID,
                                @DimenRes int topID, @DimenRes int rightID,
                                @DimenRes int bottomID) {
        // A resource id of 0 means no offset on that side, so a caller can space only some sides.
        this(leftID != 0 ? context.getResources().getDimensionPixelSize(leftID) : 0,
                topID != 0 ? context.getResources().getDimensionPixelSize(topID) : 0,
                rightID != 0 ? context.getResources().getDimensionPixelSize(rightID) : 0,
                bottomID != 0 ? context.getResources().getDimensionPixelSize(bottomID) : 0);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Replaces whatever the base class set, so every item gets exactly these four offsets
        // whatever its position.
        outRect.set(left, top, right, bottom);
    }
}
