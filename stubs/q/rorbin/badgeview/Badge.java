package q.rorbin.badgeview;

/**
 * Stand-in for the badgeview library's Badge (not served): a number shown on a view.
 */
public interface Badge {

    Badge setBadgeGravity(int gravity);

    /** 0 hides the badge, a negative number shows a plain dot, above 99 shows "99+". */
    Badge setBadgeNumber(int number);

    int getBadgeNumber();
}
