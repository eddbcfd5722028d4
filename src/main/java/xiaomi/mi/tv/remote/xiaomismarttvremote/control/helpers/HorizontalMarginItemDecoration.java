/*
 * Adds the same fixed left and right pixel gap beside every item a RecyclerView lays out, with
 * both sizes read once from dimension resources when the decoration is built.
 */
package xiaomi.mi.tv.remote.xiaomismarttvremote.control.helpers;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class HorizontalMarginItemDecoration extends RecyclerView.ItemDecoration {

    private int marginRight;
    private int marginLeft;

    public HorizontalMarginItemDecoration(Context context, int marginRight, int marginLeft) {
        // The arguments are dimension resource ids, not pixels; getDimension returns pixels as a
        // float and the cast drops any fraction, so 12.75 becomes 12.
        this.marginRight = (int) context.getResources().getDimension(marginRight);
        this.marginLeft = (int) context.getResources().getDimension(marginLeft);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Top and bottom are left as passed in, and the item position is never checked, so the
        // first and last items get the same gaps as the rest.
        outRect.right = marginRight;
        outRect.left = marginLeft;
    }
}
