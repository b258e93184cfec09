/*
 * Checks ManageRAM's readings against memory info that Phone.giveRam puts on the ActivityManager
 * shadow.
 */
package com.lanvefen.me.chargefastwithme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ManageRAMTest {

    @Test
    public void usedAndFreeRamInBytesAndPercent() {
        // 4 GiB total with 2.5 GiB free leaves 1.5 GiB used, which is 37.5%. The free share is
        // expected as 62.0, not 62.5, while used keeps its fraction.
        Context context = Phone.giveRam(4L << 30, 5L << 29, false);
        assertEquals(3L << 29, ManageRAM.getUsedRAM(context));
        assertEquals(5L << 29, ManageRAM.getAvailableRAMSize(context));
        assertEquals(37.5, ManageRAM.getUsedRamPercentage(context), 0);
        assertEquals(62.0, ManageRAM.getAvailableRamPercentage(context), 0);
        assertFalse(ManageRAM.isLowRAM(context));
        assertEquals("No", ManageRAM.isLowRAMString(context));
    }

    @Test
    public void lowRamIsTheSystemsFlag() {
        // Low RAM follows the system's flag, so it reads Yes even though a quarter of RAM is free.
        Context context = Phone.giveRam(4L << 30, 1L << 30, true);
        assertTrue(ManageRAM.isLowRAM(context));
        assertEquals("Yes", ManageRAM.isLowRAMString(context));
    }
}
