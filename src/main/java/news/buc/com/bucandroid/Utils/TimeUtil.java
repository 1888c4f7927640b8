/*
 * Turns a "yyyy-MM-dd HH:mm:ss" timestamp string into a short English "time ago" label. getTime
 * parses the string to epoch milliseconds, reads the current time and passes both to
 * convertLongDateToAgoString. That method picks the first unit whose upper bound the elapsed time
 * is below: seconds, minutes, hours, days, then weeks.
 */
package news.buc.com.bucandroid.Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtil {

    public static String getTime(String time) {
        String finalTime = "";
        Long createdDate = convertToTimestamp(time);
        Long timeNow = new java.util.Date().getTime();

        finalTime = convertLongDateToAgoString(createdDate, timeNow);

        return finalTime;
    }

    public static Long convertToTimestamp(String date) {
        Long l = 0L;
        try {
            // Parsed in the device's default time zone. A string that does not match logs the
            // ParseException and yields 0, so the elapsed time becomes the whole span since the
            // epoch and the label shows a large week count.
            SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date d = dateFormat.parse(date);
            l = d.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return l;
    }

    public static String convertLongDateToAgoString(Long createdDate, Long timeNow) {
        // A creation time in the future gives a negative difference, which lands in the seconds
        // branch; for example, -5000 ms gives "-5 secs".
        Long timeElapsed = timeNow - createdDate;
        String finalString = "0sec";
        Long oneMin = 1000L * 60L;
        Long oneHour = 1000L * 60 * 60L;
        Long oneDay = 1000L * 60 * 60 * 24L;
        Long oneWeek = 1000L * 60 * 60 * 24 * 7L;

        if (timeElapsed < 1 * oneMin) { // seconds
            // The division is done on longs and truncates before the result becomes a double, so
            // the rounded value is already whole; 59999 ms gives "59 secs".
            double seconds = timeElapsed / 1000L;
            seconds = Math.round(seconds);

            String unit = "secs";
            if (seconds == 1) {
                unit = "sec";
            }

            finalString = String.format("%.0f", seconds) + " " + unit;

        } else if (timeElapsed < oneHour) { // minute
            // Example: 90000 ms is at least oneMin and below oneHour, so 90000/1000/60 = 1 and the
            // label is "1 min".
            double minutes = timeElapsed / 1000L / 60L;
            minutes = Math.round(minutes);

            String unit = "mins";
            if (minutes == 1) {
                unit = "min";
            }
            finalString = String.format("%.0f", minutes) + " " + unit;

        } else if (timeElapsed < oneDay) { // hours
            double hours = timeElapsed / 1000L / 60L / 60L;
            hours = Math.round(hours);

            String unit = "hrs";
            if (hours == 1) {
                unit = "hr";
            }
            finalString = String.format("%.0f", hours) + " " + unit;

        } else if (timeElapsed < oneWeek) { //days
            double days = timeElapsed / 1000L / 60L / 60L / 24L;
            days = Math.round(days);
            String unit = "days";
            if (days == 1) {
                unit = "day";
            }
            finalString = String.format("%.0f", days) + " " + unit;

        } else if (timeElapsed >= oneWeek) { //weeks
            double weeks = timeElapsed / 1000L / 60L / 60L / 24L / 7L;
            weeks = Math.round(weeks);

            String unit = "weeks";
            if (weeks == 1) {
                unit = "week";
            }
            finalString = String.format("%.0f", weeks) + " " + unit;

        }

        return finalString;
    }

}
