/*
 * Pins StringUtils' rules with example inputs: money text grouped by commas, Vietnamese phone
 * numbers, and email addresses.
 */
package vn.belritro.nextexpressshop.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class StringUtilsTest {

    @Test
    public void moneyFormatGroupsDigitStringsAndFloatText() {
        assertEquals("15,000", StringUtils.getMoneyFormatWithComma("15000"));
        // Float text such as "1500000.0" and scientific text such as "1.5E7" are grouped as whole
        // numbers, with no decimal part.
        assertEquals("1,500,000", StringUtils.getMoneyFormatWithComma("1500000.0"));
        assertEquals("15,000,000", StringUtils.getMoneyFormatWithComma("1.5E7"));
    }

    @Test
    public void phoneNeedsVietnamesePrefixAndDigitCount() {
        assertTrue(StringUtils.isPhoneValid("0912345678"));
        assertTrue(StringUtils.isPhoneValid("01234567890"));
        // Accepted forms are 0 followed by nine or ten digits, or 84 or +84 followed by nine
        // digits.
        assertTrue(StringUtils.isPhoneValid("84912345678"));
        assertTrue(StringUtils.isPhoneValid("+84912345678"));
        // Rejected in turn are a number with no 0 or 84 prefix, nine digits, twelve digits,
        // spaces, and a letter.
        assertFalse(StringUtils.isPhoneValid("1912345678"));
        assertFalse(StringUtils.isPhoneValid("091234567"));
        assertFalse(StringUtils.isPhoneValid("091234567890"));
        assertFalse(StringUtils.isPhoneValid("0912 345 678"));
        assertFalse(StringUtils.isPhoneValid("091234567a"));
    }

    @Test
    public void emailNeedsNameAtAndDottedDomain() {
        assertTrue(StringUtils.isEmailValid("shop.owner+1@mail.example.vn"));
        // Rejected in turn are a domain with no dot, a space in the name, an empty name, and two @
        // signs.
        assertFalse(StringUtils.isEmailValid("shop.owner@example"));
        assertFalse(StringUtils.isEmailValid("shop owner@example.vn"));
        assertFalse(StringUtils.isEmailValid("@example.vn"));
        assertFalse(StringUtils.isEmailValid("shop@@example.vn"));
    }
}
