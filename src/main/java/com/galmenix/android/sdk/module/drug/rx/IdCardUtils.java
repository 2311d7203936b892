/*
 * Works out from an ID number whether its holder has reached the age of 7, using the birth date
 * coded in the number.
 */
package com.galmenix.android.sdk.module.drug.rx;

import java.util.Calendar;

public class IdCardUtils {
    private static final int RX_AGE = 7;

    /**
     * True when the birth date in the ID number (18 digits: YYYYMMDD at 7-14; 15 digits: YYMMDD at
     * 7-12, in the 1900s) makes the holder 7 or older today.
     */
    public static boolean isRxAge(String idCard) {
        if (idCard == null) return false;
        String birth;
        // Any other length, such as 17 or 19 characters, gives false.
        if (idCard.length() == 18) birth = idCard.substring(6, 14);
        else if (idCard.length() == 15) birth = "19" + idCard.substring(6, 12);
        else return false;
        int year, month, day;
        try {
            year = Integer.parseInt(birth.substring(0, 4));
            month = Integer.parseInt(birth.substring(4, 6));
            day = Integer.parseInt(birth.substring(6, 8));
        } catch (NumberFormatException e) {
            // A non-numeric birth part gives false instead of throwing.
            return false;
        }
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - year;
        // Calendar.MONTH counts from 0, hence the +1 to match the month in the ID.
        int nowMonth = now.get(Calendar.MONTH) + 1;
        // A birthday not yet reached this year takes one year off. Someone turning 7 tomorrow has
        // a year difference of 7 but counts as 6, so the result is false; on the birthday itself
        // the age is 7 and the result is true.
        if (nowMonth < month || (nowMonth == month && now.get(Calendar.DAY_OF_MONTH) < day)) age--;
        return age >= RX_AGE;
    }
}
