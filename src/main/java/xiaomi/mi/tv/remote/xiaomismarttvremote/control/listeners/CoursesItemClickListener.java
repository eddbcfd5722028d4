/*
 * Callback for a course card click, passing the card together with the ImageView that shows its
 * background.
 */
package xiaomi.mi.tv.remote.xiaomismarttvremote.control.listeners;

import android.widget.ImageView;

import xiaomi.mi.tv.remote.xiaomismarttvremote.control.models.CourseCard;

public interface CoursesItemClickListener {
    void onDashboardCourseClick(CourseCard course, ImageView coursesDetailsBackgroundImage);
}
