/*
 * Checks DateUtils formatting. getNum keeps 99999 as plain digits and shows 123456 as 12.3
 * ten-thousands, with 100000 keeping its ".0". A parsed server time string is formatted back
 * without its seconds.
 */
package com.selvobex.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DateUtilsTest {

    @Test
    public void countsFromOneHundredThousandShowInTenThousands() {
        assertEquals("99999", DateUtils.getNum(99999));
        assertEquals("12.3万", DateUtils.getNum(123456));
        assertEquals("10.0万", DateUtils.getNum(100000));
    }

    @Test
    public void serverStartTimeShowsToTheMinute() {
        assertEquals("2024-01-05 08:30", DateUtils.getDateToString(DateUtils.getTimeMillis2("2024-01-05 08:30:59")));
    }
}
