/*
 * Reads the current resource Configuration to report the screen orientation and a screen-size
 * bucket as strings, and uses both to adjust a grid's column count. calculateNumberOfColumns calls
 * getScreenSizeCategory and then reads the orientation itself. No state is kept, so each call
 * reflects the configuration at that moment.
 */
package com.lanvefen.me.chargefastwithme;

import android.content.Context;
import android.content.res.Configuration;

public class ManageConfiguration {

    /*
     * Get screen orientation as string
     */

    public static String getScreenOrientation(Context contextInstance) {

        // Stays "undefined" when the orientation is neither landscape nor portrait.
        String orientation = "undefined";

        if (contextInstance.getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE) {
            orientation = "landscape";
        } else if (contextInstance.getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_PORTRAIT) {
            orientation = "portrait";
        }
        return orientation;


    }


    /*
    * Calculate number of column
    * */

    public static int calculateNumberOfColumns(Context context, int columns) {

        // Modify column following screen size & orientation


        int _numberOfColumns = columns;

        String screenSize = getScreenSizeCategory(context);

        if (screenSize.equals("small"))
        {
            // A count of 1 is kept as it is; any other count loses one column.
            if (_numberOfColumns != 1) _numberOfColumns--;
        }
        else if (screenSize.equals("normal"))
        {

        }
        else if (screenSize.equals("large"))
        {
            _numberOfColumns++;
        }
        else if (screenSize.equals("xlarge"))
        {
            _numberOfColumns += 2;
        }

        // In landscape column increase more
        if (context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            // The result is truncated. For example, 3 columns on a large screen become 4, then 6.
            // On a normal screen, 3 gives 4.5, which becomes 4.
            _numberOfColumns = (int) (_numberOfColumns *1.5);
        }


        return _numberOfColumns;

    }


    public static String getScreenSizeCategory(Context contextInstance) {

        // Any size value outside the four cases returns "undefined". calculateNumberOfColumns then
        // leaves the count unchanged, as it does for "normal".
        String category = "undefined";

        // The mask keeps only the size bits of screenLayout and drops the other layout flags
        // packed into the same int.
        int layoutSize = contextInstance.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;

        switch (layoutSize) {
            case Configuration.SCREENLAYOUT_SIZE_LARGE:
                category = "large";
                break;
            case Configuration.SCREENLAYOUT_SIZE_NORMAL:
                category = "normal";
                break;
            case Configuration.SCREENLAYOUT_SIZE_SMALL:
                category = "small";
                break;
            case Configuration.SCREENLAYOUT_SIZE_XLARGE:
                category = "xlarge";

        }
        return category;
    }




}
