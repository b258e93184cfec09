/*
 * Measures the internal data partition through a StatFs created anew for each query, so the
 * figures are current, and formats byte counts in binary units.
 */
package com.lanvefen.me.chargefastwithme;

import android.os.Environment;
import android.os.StatFs;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/*
Gets the size and free share of the internal storage, and makes byte counts readable.
 */

public class ManageMemory {

    // Returns a byte count in its largest whole unit with one decimal: 3758096384 gives "3.5 GB".
    public static String readableFileSize(long size) {
        if (size <= 0) {
            return "0 B";
        }
        final String[] units = {"B", "KB", "MB", "GB", "TB", "PB", "EB"};
        // The unit index is the whole part of log base 1024. For 3758096384 that is 3.17, so index
        // 3 and GB, then 3758096384 / 1024^3 = 3.5. A long stays below 8 EB, so the index stays
        // within the array.
        int unit = (int) (Math.log10(size) / Math.log10(1024));
        // US symbols fix '.' as the decimal mark, and the optional digit drops a zero fraction, so
        // 2147483648 bytes shows as "2 GB".
        DecimalFormat format = new DecimalFormat("#,##0.#", DecimalFormatSymbols.getInstance(Locale.US));
        return format.format(size / Math.pow(1024, unit)) + " " + units[unit];
    }

    // Returns the total bytes of the internal data storage.
    public static long internalMemorySize() {
        StatFs stat = getInternalStatFs();
        return stat.getBlockCountLong() * stat.getBlockSizeLong();
    }

    // Returns the share of the internal data storage that is free to apps, in whole percent.
    public static int availableInternalMemoryPercentage() {
        StatFs stat = getInternalStatFs();
        // Multiplying by 100 before the integer division keeps small shares from becoming zero: 2
        // free of 8 blocks gives 200 / 8 = 25.
        return (int) (stat.getAvailableBlocksLong() * 100 / stat.getBlockCountLong());
    }

    private static StatFs getInternalStatFs() {
        return new StatFs(Environment.getDataDirectory().getPath());
    }
}
