/*
 * Turns date text into Chinese relative labels or long-form dates, derives month and quarter
 * bounds from a Date, and compares date texts. Each text entry point goes through parse, which
 * returns null when no pattern fits, and each caller has its own fallback for null: the original
 * text, or the earliest possible time. The month and quarter helpers all start from startOfDay, so
 * their results fall at midnight in the default time zone.
 */
package com.zenbevia.utils;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    private static Date parse(String time) {
        String t = AbStrUtil.getNotNullStr(time).trim();
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"};
        for (String p : patterns) {
            try {
                // A new formatter is made for each attempt because SimpleDateFormat keeps mutable
                // state and is not safe to share between threads. The longest pattern is tried
                // first because a shorter one would accept only the start of a longer text and
                // drop its time.
                SimpleDateFormat f = new SimpleDateFormat(p, Locale.CHINA);
                // Non-lenient, so a month of 13 fails instead of rolling into the next year.
                f.setLenient(false);
                return f.parse(t);
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    /**
     * "刚刚", "n分钟前", "n小时前" within a day, "昨天 HH:mm", "MM-dd HH:mm" in the same year,
     * else "yyyy-MM-dd". Unreadable text comes back unchanged.
     */
    public static String friendlyTimeFormat(String time) {
        Date date = parse(time);
        if (date == null) {
            return AbStrUtil.getNotNullStr(time);
        }
        long diff = System.currentTimeMillis() - date.getTime();
        if (diff >= 0 && diff < 60 * 1000L) {
            return "刚刚";
        }
        if (diff >= 0 && diff < 60 * 60 * 1000L) {
            // Counts whole minutes, truncated: a diff of 125,000 ms gives 125000 / 60000 = 2, so
            // the label is "2分钟前".
            return diff / (60 * 1000L) + "分钟前";
        }
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTime(date);
        // The diff >= 0 check keeps future times out of the relative labels, so they fall through
        // to the dated forms.
        if (diff >= 0 && sameDay(now, then)) {
            return diff / (60 * 60 * 1000L) + "小时前";
        }
        // Moves now back one day. Calendar.add carries into the year, so on the first day of a
        // year "yesterday" falls in the previous year.
        now.add(Calendar.DAY_OF_YEAR, -1);
        if (sameDay(now, then)) {
            return "昨天 " + new SimpleDateFormat("HH:mm", Locale.CHINA).format(date);
        }
        // Uses a fresh Calendar because now has been shifted back a day and may be in the previous
        // year.
        if (Calendar.getInstance().get(Calendar.YEAR) == then.get(Calendar.YEAR)) {
            return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(date);
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    private static boolean sameDay(Calendar a, Calendar b) {
        return a.get(Calendar.YEAR) == b.get(Calendar.YEAR)
                && a.get(Calendar.DAY_OF_YEAR) == b.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * The date as "yyyy年MM月dd日"; unreadable text comes back unchanged.
     */
    public static String friendlyTimeMouth(String time) {
        Date date = parse(time);
        if (date == null) {
            return AbStrUtil.getNotNullStr(time);
        }
        return new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(date);
    }

    public static Date getFirstDayOfMonth(Date date) {
        Calendar c = startOfDay(date);
        c.set(Calendar.DAY_OF_MONTH, 1);
        return c.getTime();
    }

    public static Date getLastDayOfMonth(Date date) {
        Calendar c = startOfDay(date);
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        return c.getTime();
    }

    public static Date getFirstDayOfQuarter(Date date) {
        Calendar c = startOfDay(date);
        c.set(Calendar.DAY_OF_MONTH, 1);
        // MONTH is zero-based, and /3*3 floors it to the first month of the quarter: 7 (August)
        // gives 6 (July).
        c.set(Calendar.MONTH, c.get(Calendar.MONTH) / 3 * 3);
        return c.getTime();
    }

    public static Date getLastDayOfQuarter(Date date) {
        Calendar c = startOfDay(date);
        // Day 1 is set before the month changes so that a day such as 31 cannot roll over when the
        // target month is shorter. For example, month 7 gives 6 + 2 = 8 (September), and the day
        // then becomes 30.
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.MONTH, c.get(Calendar.MONTH) / 3 * 3 + 2);
        c.set(Calendar.DAY_OF_MONTH, c.getActualMaximum(Calendar.DAY_OF_MONTH));
        return c.getTime();
    }

    private static Calendar startOfDay(Date date) {
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /**
     * This app's versionCode, or 0 when it cannot be read.
     */
    public static int getPackageInfo(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * Compares two dates given as text (e.g. "yyyy-MM-dd"): negative, 0 or positive when the first
     * is earlier, the same or later. Unreadable text counts as the earliest date.
     */
    public static int compareDate(String first, String second) {
        Date a = parse(first);
        Date b = parse(second);
        // Long.MIN_VALUE sorts unreadable text first, so two unreadable texts compare equal.
        long ta = a == null ? Long.MIN_VALUE : a.getTime();
        long tb = b == null ? Long.MIN_VALUE : b.getTime();
        // Uses < and == rather than subtraction, because subtracting with Long.MIN_VALUE could
        // overflow.
        return ta < tb ? -1 : (ta == tb ? 0 : 1);
    }
}
