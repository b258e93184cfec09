/*
 * Produces random colours by choosing hue, saturation and value and letting Color.HSVToColor build
 * an opaque ARGB int, with a new Random made on each call.
 */
package com.lanvefen.me.chargefastwithme;

import android.graphics.Color;

import java.util.Random;

/*
Makes random colours.
 */

public class ManageColor {

    // Returns an opaque colour of random hue, with saturation and value kept in their upper half
    // so it stays vivid.
    public static int getRandomHSVColor() {
        Random random = new Random();
        float hue = random.nextFloat() * 360f;
        // Adding 0.5 to half of a value in [0, 1) keeps saturation, and value below, within [0.5,
        // 1).
        float saturation = 0.5f + random.nextFloat() * 0.5f;
        float value = 0.5f + random.nextFloat() * 0.5f;
        return Color.HSVToColor(new float[]{hue, saturation, value});
    }
}
