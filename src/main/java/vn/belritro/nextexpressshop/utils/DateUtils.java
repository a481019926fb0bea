/*
 * Converts between day/month/year values, epoch-millisecond timestamps and display strings in the
 * device's default time zone. Each formatting method builds a new SimpleDateFormat per call, so no
 * formatter instance is shared across calls or threads. getDifferFromDateToCurrentDate builds a
 * relative-time phrase from hours, minutes and seconds. getAgeFromInteval counts the whole years
 * elapsed since a timestamp.
 */
package vn.belritro.nextexpressshop.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class DateUtils {
    public static String getDateStringForSignUpByDayMonthYear(int day, int month, int year) {
        // The deprecated Date(year, month, day) constructor reads year as an offset from 1900 and
        // month as zero-based, so (15, 0, 100) formats as 15/01/2000.
        Date date = new Date(year, month, day);
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        dateFormat.setTimeZone(TimeZone.getDefault());
        return dateFormat.format(date);
    }

    public static String getDateStringByDayMonthYear(int day, int month, int year) {
        // Same construction and output as getDateStringForSignUpByDayMonthYear.
        Date date = new Date(year, month, day);
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        dateFormat.setTimeZone(TimeZone.getDefault());
        return dateFormat.format(date);
    }

    public static long getIntervalStringByDayMonthYear(int day, int month, int year) {
        Date date = new Date(year, month, day);
        // Milliseconds since the epoch for local midnight of that day, with the same 1900-offset
        // year and zero-based month.
        return date.getTime();
    }

    public static String getDateStringByInterval(long interval) {
        Date date = new Date(interval);
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        dateFormat.setTimeZone(TimeZone.getDefault());
        return dateFormat.format(date);
    }

    public static String getDateStringByIntervalUser(long interval) {
        Date date = new Date(interval);
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy");
        dateFormat.setTimeZone(TimeZone.getDefault());
        return dateFormat.format(date);
    }

    public static String getDateForInvoice(long interval) {
        Date date = new Date(interval);
        // HH is the 24-hour clock, so a timestamp at half past two in the afternoon prints as
        // 14:30.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm");
        dateFormat.setTimeZone(TimeZone.getDefault());
        return dateFormat.format(date);
    }

    public static String getDateFullFormat(long interval) {
        Date date = new Date(interval);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd   HH:mm:ss");
        format.setTimeZone(TimeZone.getDefault());
        return format.format(date);
    }

    public static String getDifferFromDateToCurrentDate(long interval) {
        Date currentDate = new Date(System.currentTimeMillis());
        Date inputDate = new Date(interval);
        // Negative for a future timestamp; that case and zero both reach the diff <= 0 branch
        // below.
        long diff = currentDate.getTime() - inputDate.getTime();
        // Remaining seconds and minutes after the larger units are taken out
        long diffSeconds = diff / 1000 % 60;
        long diffMinutes = diff / (60 * 1000) % 60;
        // Hours are not reduced modulo 24: 90061000 ms gives 25 hours, 1 minute and 1 second.
        long diffHours = diff / (60 * 60 * 1000);
        String result = "";
        // Zero units are skipped, so 500 ms yields only the trailing suffix.
        if (diffHours > 0) {
            result = result + diffHours + " giờ ";
        }
        if (diffMinutes > 0) {
            result = result + diffMinutes + " phút ";
        }
        if (diffSeconds > 0) {
            result = result + diffSeconds + " giây ";
        }
        if (diff <= 0) {
            result = "vừa mới";
        } else {
            result = result + "trước";
        }
        return result;
    }

    public static String getAgeFromInteval(long interval) {
        String result = "";
        // Zero is treated as unset and returns an empty string.
        if (interval == 0) {
            result = "";
        } else {
            Date date = new Date(interval);
            Calendar dateOfYourBirth = Calendar.getInstance();
            dateOfYourBirth.setTime(date);
            Calendar today = Calendar.getInstance();
            int yourAge = today.get(Calendar.YEAR) - dateOfYourBirth.get(Calendar.YEAR);
            // Shifting the birth date forward by the year difference lands on this year's
            // anniversary. If that anniversary is still ahead, one fewer full year has passed, so
            // 30 becomes 29.
            dateOfYourBirth.add(Calendar.YEAR, yourAge);
            if (today.before(dateOfYourBirth)) {
                yourAge--;
            }
            result = String.valueOf(yourAge);
        }
        return result;
    }
    
    public static String getDateFormatHHmm(long interval) {
    	Date date = new Date(interval);
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        format.setTimeZone(TimeZone.getDefault());
        return format.format(date);
    }
    
    public static String getDateFormatDDMM(long interval) {
        Date date = new Date(interval);
        SimpleDateFormat format = new SimpleDateFormat("dd/MM");
        format.setTimeZone(TimeZone.getDefault());
        return format.format(date);
    }
}
