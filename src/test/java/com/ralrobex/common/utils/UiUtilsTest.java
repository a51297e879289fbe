/*
 * Checks deleteO on three inputs: a whole number is kept, a trailing ".0" is dropped along with
 * the point, and "2.50" loses only its last zero.
 */
package com.ralrobex.common.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UiUtilsTest {

    @Test
    public void deleteOStripsOnlyTheZerosAfterTheDecimalPoint() {
        assertEquals("10", UiUtils.deleteO("10"));
        assertEquals("2", UiUtils.deleteO("2.0"));
        assertEquals("2.5", UiUtils.deleteO("2.50"));
    }
}
