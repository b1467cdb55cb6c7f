/*
 * Holds a date and a time of day as six plain int fields and turns them into text or orders them.
 * now() reads the default Calendar and shifts its zero-based month to the one-based month the rest
 * of the class expects. The format methods build on the getters, padding hour, minute and second
 * to two digits, and toString joins the date and time forms. compareTo orders values field by
 * field from year down to second.
 */
package zalritro.utils;

import java.util.Calendar;

public class DateTime implements Comparable {

    int year, month, day, hour, minute, second;

    static final String[] monthNames = new String[]{
            "January", "February", "March", "April", "May", "June",
            "July", "August", "September", "October", "November", "December"
    };

    private static final Character dotSeparator = new Character('.');
    private static final Character colonSeparator = new Character(':');

    public DateTime(int y, int m, int d, int h, int mn, int s) {
        year = y;
        month = m;
        day = d;
        hour = h;
        minute = mn;
        second = s;
    }

    public static DateTime now() {
        Calendar calendar = Calendar.getInstance();
        // Calendar.MONTH counts January as 0, so 1 is added.
        return new DateTime(
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DATE),
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE),
                calendar.get(Calendar.SECOND)
        );
    }

    public String formatTime() {
        return formatHour() + colonSeparator.toString() +
                formatMinute() + colonSeparator.toString() +
                formatSecond();
    }

    public int getHour() {
        return hour;
    }

    public String formatHour() {
        int hour = getHour();
        // Values below 10 get a leading zero, so 7 becomes "07"; minutes and seconds use the same
        // rule.
        return hour >= 10 ? String.valueOf(hour) : "0" + String.valueOf(hour);
    }

    public int getMinute() {
        return minute;
    }

    public String formatMinute() {
        int min = getMinute();
        return min >= 10 ? String.valueOf(min) : "0" + String.valueOf(min);
    }

    public int getSecond() {
        return second;
    }

    public String formatSecond() {
        int sec = getSecond();
        return sec >= 10 ? String.valueOf(sec) : "0" + String.valueOf(sec);
    }

    public String formatDate() {
        // Month name, then the unpadded day, a comma and the year.
        return getMonthName() + " " + formatDay() + ", " + formatYear();
    }

    public String formatYear() {
        return String.valueOf(year);
    }

    public String getMonthName() {
        // Month must be 1 to 12; any other value indexes outside the array and throws.
        return monthNames[month - 1];
    }

    public String formatDay() {
        return String.valueOf(day);
    }

    public String toString() {
        return formatDate() + " " + formatTime();
    }

    public int compareTo(Object o) {
        // Comparing with anything but a DateTime throws ClassCastException.
        DateTime d = (DateTime) o;

        // True when this value is at or after d: each clause lets a field be smaller only if a
        // more significant field already differs. E.g. with equal year and month, day 5 against
        // day 3 makes every later clause true and gives 1, while day 3 against day 5 fails and
        // gives -1.
        if (year >= d.year && (
                month >= d.month ||
                        year != d.year) && (
                day >= d.day ||
                        month != d.month ||
                        year != d.year) && (
                hour >= d.hour ||
                        day != d.day ||
                        month != d.month ||
                        year != d.year) && (
                minute >= d.minute ||
                        hour != d.hour ||
                        day != d.day ||
                        month != d.month ||
                        year != d.year) && (
                second >= d.second ||
                        minute != d.minute ||
                        hour != d.hour ||
                        day != d.day ||
                        month != d.month ||
                        year != d.year)

                ) {
            // Getting here means at or after, so only full equality of all six fields gives 0.
            if (year == d.year &&
                    month == d.month &&
                    day == d.day &&
                    hour == d.hour &&
                    minute == d.minute &&
                    second == d.second
                    ) return 0;

            return 1;
        }

        return -1;
    }

}
