/*
 * Converts between date strings, epoch milliseconds and display text, measures elapsed hours or
 * days from now, and shortens large counts. Every method that formats or parses builds its own
 * SimpleDateFormat in the default time zone, so calls share no state. Parse failures are swallowed
 * and reported as 0.
 */
package com.selvobex.utils;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    /**
     * 判断是否当天
     */
    public static boolean isToday(long date) {
        // Both sides go through the same yyyy-MM-dd pattern, so any two instants on the same local
        // calendar day compare equal as strings.
        String dateData = new SimpleDateFormat("yyyy-MM-dd").format(new Date(date));
        String dangtianDate = getCurrDate();
        if (dateData.equals(dangtianDate)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获得当前日期
     */
    public static String getCurrDate() {
        Date d = new Date(System.currentTimeMillis());
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(d);
    }

    /**
     * 将毫秒数转换成yyyy-MM-dd HH:mm的格式
     */
    public static String getDateToString(long time) {
        Date d = new Date(time);
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        return sf.format(d);
    }

    /**
     * Parses yyyy-MM-dd HH:mm:ss; a ParseException is logged and 0 is returned, the same value as
     * the epoch instant.
     */
    public static long getTimeMillis2(String timeStr) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date;
        long date_long = 0;
        try {
            date = sdf.parse(timeStr);
            date_long = date.getTime();
        } catch (ParseException e) {
            LogUtils.e("转换异常");
            date_long = 0;
        }
        return date_long;
    }

    /**
     * Same as getTimeMillis2 but for slash-separated yyyy/MM/dd HH:mm:ss input, the form
     * getTimeExpend relies on.
     */
    public static long getTimeMillis(String timeStr) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        Date date;
        long date_long = 0;
        try {
            date = sdf.parse(timeStr);
            date_long = date.getTime();
        } catch (ParseException e) {
            LogUtils.e("转换异常");
            date_long = 0;
        }
        return date_long;
    }

    public static long getTimeExpend(String endTime) {
        long ts = 0;
        long endMillis = getTimeMillis(endTime);
        // 当前时间须与getTimeMillis的解析格式一致
        SimpleDateFormat sDateFormat = new SimpleDateFormat(
                "yyyy/MM/dd HH:mm:ss");
        String startTime = sDateFormat.format(new java.util.Date());

        // Gives whole hours since endTime, truncated toward zero: 2 h 59 min ago gives 10,740,000
        // / 3,600,000 = 2. A future endTime gives zero or a negative value, and an unparsable one
        // counts from the epoch.
        ts =  (getTimeMillis(startTime) - endMillis) / (60
                * 60 * 1000);
        LogUtils.e(""+ts);
        return ts;
    }


    /**
     * 把一个数值字符串四舍五入到指定位数
     */
    public static double round(String value, int scale, int roundingMode) {
        if (scale < 0) {
            throw new IllegalArgumentException(
                    "The scale must be a positive integer or zero");
        }
        // Building the BigDecimal from the string rounds the decimal digits as written; a
        // non-numeric value throws NumberFormatException.
        return new BigDecimal(value).setScale(scale, roundingMode).doubleValue();
    }

    public static String getNum(long num) {
        // Below 100000 the count prints as is. Larger counts become tens of thousands with one
        // decimal: 123456 -> 12.3456 -> 12.3 -> "12.3万", and 150000 -> "15.0万".
        if (num < 100000) {
            return String.valueOf(num);
        }

        if (num < 0) {
            return "0";
        }

        return round(String.valueOf((double) num / 10000), 1,
                BigDecimal.ROUND_HALF_UP) + "万";
    }

    /**
     * 获取时间的天数差
     */
    public static int getTimeDistance(String dateTime) {

        // Null or empty input, like unparsable input, yields 0.
        if(TextUtils.isEmpty(dateTime)){
            return 0;
        }

        Date date = null;
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            date = formatter.parse(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
            return 0;
        }

        Calendar start = Calendar.getInstance();
        start.setTime(date);
        // Truncating both instants to local midnight makes the result count calendar days rather
        // than 24-hour spans.
        start.set(Calendar.HOUR_OF_DAY, start.getMinimum(Calendar.HOUR_OF_DAY));
        start.set(Calendar.MINUTE, start.getMinimum(Calendar.MINUTE));
        start.set(Calendar.SECOND, start.getMinimum(Calendar.SECOND));
        start.set(Calendar.MILLISECOND, start.getMinimum(Calendar.MILLISECOND));

        Calendar end = Calendar.getInstance();
        Date endDate = new Date(System.currentTimeMillis());
        end.setTime(endDate);
        end.set(Calendar.HOUR_OF_DAY, start.getMinimum(Calendar.HOUR_OF_DAY));
        end.set(Calendar.MINUTE, start.getMinimum(Calendar.MINUTE));
        end.set(Calendar.SECOND, start.getMinimum(Calendar.SECOND));
        end.set(Calendar.MILLISECOND, start.getMinimum(Calendar.MILLISECOND));


        long distance = (end.getTime().getTime() - start.getTime().getTime()) / (24 * 3600 * 1000);
        // abs makes past and future dates alike give a positive count; yesterday at 23:59 gives 1.
        return Math.abs((int) distance);
    }
}
