package xiaomi.mi.tv.remote.xiaomismarttvremote.control.models;

/**
 * A pager course, named only as the type that MatchCourseClickListener hands on.
 */
public class MatchCourse {
}
