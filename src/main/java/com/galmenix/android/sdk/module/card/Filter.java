/*
 * Decides whether a card command belongs to a fixed set of system card commands, by an exact,
 * case-sensitive lookup in a constant list.
 */
package com.galmenix.android.sdk.module.card;

import java.util.Arrays;
import java.util.List;

public class Filter {
    /** Cards that the system sends (purchases, adverts, bookings) rather than a doctor. */
    private static final List<String> SYSTEM = Arrays.asList("videoAdv", "commandProductTips", "buyService",
            "appointmentExpertSuccess");

    public static boolean isSystemInfo(String command) {
        // A null or unlisted command gives false.
        return SYSTEM.contains(command);
    }
}
