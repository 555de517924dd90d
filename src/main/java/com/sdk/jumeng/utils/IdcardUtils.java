package com.sdk.jumeng.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * Resident identity card numbers (18 characters: region, birth date yyyyMMdd, sequence, check
 * character).
 */
public class IdcardUtils {
    private static final int[] WEIGHTS = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
    private static final String CHECKS = "10X98765432";

    /** An 18-character number with a real past birth date and the right check character. */
    public static boolean validateCard(String card) {
        // Only 17 digits plus a digit or X/x pass; an older 15-digit number is rejected.
        if (card == null || !card.matches("\\d{17}[\\dXx]")) {
            return false;
        }
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            // The digit value times its position's weight.
            sum += (card.charAt(i) - '0') * WEIGHTS[i];
        }
        // The sum mod 11 (0 to 10) picks the check character; a lower-case x is accepted.
        if (Character.toUpperCase(card.charAt(17)) != CHECKS.charAt(sum % 11)) {
            return false;
        }
        Calendar birth = birth(card);
        // Rejects a birth date later than now.
        return birth != null && !birth.after(Calendar.getInstance());
    }

    /** Full years since the birth date of a valid number, 0 otherwise. */
    public static int getAgeByIdCard(String card) {
        // Rechecks validity, so an invalid number gives 0 rather than an age read from its date
        // part.
        Calendar birth = validateCard(card) ? birth(card) : null;
        if (birth == null) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        int month = now.get(Calendar.MONTH) - birth.get(Calendar.MONTH);
        // One year less until this year's birthday: born on the 15th of some month, on the 14th of
        // that month the age is still one lower.
        if (month < 0 || month == 0 && now.get(Calendar.DAY_OF_MONTH) < birth.get(Calendar.DAY_OF_MONTH)) {
            age--;
        }
        return age;
    }

    private static Calendar birth(String card) {
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd", Locale.US);
        // Strict parsing, so a date such as month 13 or February 30 fails rather than rolling
        // over.
        format.setLenient(false);
        try {
            Calendar birth = Calendar.getInstance();
            birth.setTime(format.parse(card.substring(6, 14)));
            return birth;
        } catch (ParseException e) {
            return null;
        }
    }
}
