package xiaomi.mi.tv.remote.xiaomismarttvremote.control.models;

/**
 * A course card, named only as the type that CoursesItemClickListener hands on.
 */
public class CourseCard {
}
