package vn.belritro.nextexpressshop.utils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;
import java.util.regex.Pattern;

public class StringUtils {
    /**
     * A Vietnamese number: the trunk prefix 0, or the country code 84 (with or without "+"),
     * followed by 9 or 10 digits, e.g. 0912345678, 01234567890, 84912345678, +84912345678.
     * Digits only otherwise: no spaces, dots or dashes.
     */
    private static final Pattern PHONE = Pattern.compile("(0|\\+?84)[0-9]{9,10}");

    /**
     * name@domain.tld: no spaces, one "@", and a dot in the domain before a top-level part of at
     * least two letters.
     */
    private static final Pattern EMAIL = Pattern.compile("[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}");

    public static boolean isPhoneValid(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    public static boolean isEmailValid(String email) {
        return email != null && EMAIL.matcher(email).matches();
    }

    /**
     * Whole amount grouped by commas, whatever the locale, since callers remove the commas to
     * parse it back. Takes a digit string ("1500000") or Float.toString output ("1500000.0",
     * "1.5E7"); a fraction is rounded half up. Example: "1.5E7" gives "15,000,000".
     *
     * @throws NumberFormatException when value is not a number
     */
    public static String getMoneyFormatWithComma(String value) {
        BigDecimal amount = new BigDecimal(value.trim()).setScale(0, RoundingMode.HALF_UP);
        DecimalFormat format = new DecimalFormat("#,##0", DecimalFormatSymbols.getInstance(Locale.US));
        return format.format(amount);
    }
}
