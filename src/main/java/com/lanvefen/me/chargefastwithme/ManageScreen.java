/*
 * Reports the display's full pixel size, read from the window service's default display. The width
 * and height helpers each take a fresh reading and return one coordinate of it.
 */
package com.lanvefen.me.chargefastwithme;

import android.content.Context;
import android.graphics.Point;
import android.view.WindowManager;

/*
Gets the real size of the display in pixels.
 */

public class ManageScreen {

    public static int getScreenWidthInPixels(Context contextInstance) {
        return getScreenDimensionInPixels(contextInstance).x;
    }

    public static int getScreenHeightInPixels(Context contextInstance) {
        return getScreenDimensionInPixels(contextInstance).y;
    }

    // Returns width as x and height as y, decorations such as the navigation bar included.
    public static Point getScreenDimensionInPixels(Context contextInstance) {
        // The context must provide the window service. Because a new Point is made per call,
        // callers may keep or change the result.
        WindowManager windowManager = (WindowManager) contextInstance.getSystemService(Context.WINDOW_SERVICE);
        Point size = new Point();
        windowManager.getDefaultDisplay().getRealSize(size);
        return size;
    }
}
