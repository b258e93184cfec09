package com.lanvefen.me.chargefastwithme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ManageRAMTest {

    private static Context phoneWithRam(long total, long available, boolean low) {
        Context context = RuntimeEnvironment.getApplication();
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        memoryInfo.totalMem = total;
        memoryInfo.availMem = available;
        memoryInfo.lowMemory = low;
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setMemoryInfo(memoryInfo);
        return context;
    }

    @Test
    public void usedAndFreeRamInBytesAndWholePercent() {
        Context context = phoneWithRam(4L << 30, 5L << 29, false);
        assertEquals(3L << 29, ManageRAM.getUsedRAM(context));
        assertEquals(5L << 29, ManageRAM.getAvailableRAMSize(context));
        assertEquals(37.0, ManageRAM.getUsedRamPercentage(context), 0);
        assertEquals(62.0, ManageRAM.getAvailableRamPercentage(context), 0);
        assertFalse(ManageRAM.isLowRAM(context));
        assertEquals("No", ManageRAM.isLowRAMString(context));
    }

    @Test
    public void lowRamIsTheSystemsFlag() {
        Context context = phoneWithRam(4L << 30, 1L << 30, true);
        assertTrue(ManageRAM.isLowRAM(context));
        assertEquals("Yes", ManageRAM.isLowRAMString(context));
    }
}
