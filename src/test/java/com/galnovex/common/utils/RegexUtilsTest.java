/*
 * Plain JVM checks of RegexUtils with one accepted and some rejected inputs per rule, covering
 * mobile numbers, plates, 18-digit ID numbers and bank cards. No Android API is touched, so no
 * Robolectric runner is used.
 */
package com.galnovex.common.utils;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The input rules the login, car and bank-card forms check before they call the backend. */
public class RegexUtilsTest {

    @Test
    public void mobileNumbers() {
        assertTrue(RegexUtils.isMobileExact("13800138000"));
        // Same length as the valid number and only the second digit differs, so the rule
        // constrains that digit.
        assertFalse(RegexUtils.isMobileExact("12800138000"));
        assertFalse(RegexUtils.isMobileExact("1380013800"));
        // null must be rejected, not thrown on.
        assertFalse(RegexUtils.isMobileExact(null));
    }

    @Test
    public void plates() {
        assertTrue(RegexUtils.isCarNum("京A12345"));
        // Six characters after the region letter pass as well; "京A1234", with four, does not.
        assertTrue(RegexUtils.isCarNum("粤BD12345"));
        assertFalse(RegexUtils.isCarNum("京A1234"));
        assertFalse(RegexUtils.isCarNum("AA12345"));
    }

    @Test
    public void idCardChecksAndBankCardLuhn() {
        assertTrue(RegexUtils.isIDCard18Exact("11010519491231002X"));
        // Differs from the accepted number only in the last character, so the check character is
        // verified, not just the format.
        assertFalse(RegexUtils.isIDCard18Exact("110105194912310021"));
        assertTrue(RegexUtils.checkBankCard("6222021234567890128"));
        // Only the last digit differs from the accepted card, so the rejection comes from the Luhn
        // check digit.
        assertFalse(RegexUtils.checkBankCard("6222021234567890120"));
        assertFalse(RegexUtils.checkBankCard("62220212345"));
    }
}
