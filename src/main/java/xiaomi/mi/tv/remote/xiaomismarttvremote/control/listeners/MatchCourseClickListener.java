/*
 * Callback for a click on a scroll pager item, passing its MatchCourse and the ImageView that
 * shows it.
 */
package xiaomi.mi.tv.remote.xiaomismarttvremote.control.listeners;

import android.widget.ImageView;

import xiaomi.mi.tv.remote.xiaomismarttvremote.control.models.MatchCourse;

public interface MatchCourseClickListener {
    void onScrollPagerItemClick(MatchCourse course, ImageView imageView);
}
