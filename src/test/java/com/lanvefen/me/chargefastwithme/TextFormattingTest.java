/*
 * Pins the exact text that ManageString, DateManager and ManageMemory give for file names,
 * durations and byte counts.
 */
package com.lanvefen.me.chargefastwithme;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import java.util.Date;

public class TextFormattingTest {

    @Test
    public void makesFileAndFolderNamesAndTitlesReadable() {
        // The extension and the part after the double underscore are dropped, and the first letter
        // is capitalised.
        assertEquals("My icon", ManageString.getReadableFileName("my_icon__v2.png"));
        assertEquals("Battery full", ManageString.getReadableFileName("battery_full.jpg"));
        assertEquals("b", ManageString.getFolderNameFromPath("/sdcard/a/b/"));
        assertEquals("c.txt", ManageString.getFolderNameFromPath("a/b/c.txt"));
        assertEquals("Charge faster", ManageString.toTitleCase("charge faster"));
    }

    @Test
    public void readsDurationsAsHoursMinutesAndSeconds() {
        // 3150 s is 52 min (3120 s) plus 30 s, and the hours still show when they are zero.
        assertEquals("0h 52m 30s", DateManager.getReadableTime(3150));
        assertEquals("2h 0m 5s", DateManager.getReadableTime(7205));
        // The spare 500 ms covers the gap between building the Date and the call, and the part
        // second is dropped rather than rounded.
        assertEquals("0h 1m 30s", DateManager.getTimeDifference(new Date(System.currentTimeMillis() - 90_500)));
        assertEquals(90, DateManager.getSecondsDifference(new Date(System.currentTimeMillis() - 90_500)));
    }

    @Test
    public void readsByteCountsInTheirLargestUnit() {
        assertEquals("0 B", ManageMemory.readableFileSize(0));
        assertEquals("1,023 B", ManageMemory.readableFileSize(1023));
        assertEquals("1.5 KB", ManageMemory.readableFileSize(1536));
        // 3758096384 / 2^30 = 3.5.
        assertEquals("3.5 GB", ManageMemory.readableFileSize(3758096384L));
        assertEquals("1 TB", ManageMemory.readableFileSize(1L << 40));
    }
}
