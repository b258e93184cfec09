/*
 * Builds GradientDrawables with random looks. Each getter sets a gradient type, fills its colors
 * from getRandomColorArray with random HSV colors from ManageColor, and sets a random radius. A
 * new Random is created on every call, so two drawables built one after another differ
 * independently.
 */
package com.lanvefen.me.chargefastwithme;

import android.graphics.drawable.GradientDrawable;

import java.util.Random;

public class ManageGradientDrawable {

    public static GradientDrawable getRadialGradientDrawable() {

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setGradientType(GradientDrawable.RADIAL_GRADIENT);
        // A bound of 5 gives 3 or 4 colors.
        int[] colors = getRandomColorArray(5);
        gradientDrawable.setColors(colors);
        gradientDrawable.setDither(true);
        gradientDrawable.setOrientation(GradientDrawable.Orientation.BOTTOM_TOP);


        float min = 0.0f;
        float max = 360.0f;
        // nextFloat returns a value in [0, 1), so the radius lies in [0, 360). For example, 0.5
        // gives 180.
        float gradientRadius = new Random().nextFloat() * (max - min) + min;
        gradientDrawable.setGradientRadius(gradientRadius);

        return gradientDrawable;
    }

    public static GradientDrawable getSweepGradientDrawable() {

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setGradientType(GradientDrawable.SWEEP_GRADIENT);
        // A bound of 6 allows 3 to 5 colors, one more than the radial and linear variants.
        int[] colors = getRandomColorArray(6);
        gradientDrawable.setColors(colors);
        gradientDrawable.setDither(true);
        gradientDrawable.setOrientation(GradientDrawable.Orientation.BOTTOM_TOP);


        float min = 0.0f;
        float max = 360.0f;
        float gradientRadius = new Random().nextFloat() * (max - min) + min;
        gradientDrawable.setGradientRadius(gradientRadius);

        return gradientDrawable;
    }

    public static GradientDrawable getLinearGradientDrawable() {

        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        int[] colors = getRandomColorArray(5);
        gradientDrawable.setColors(colors);
        gradientDrawable.setDither(true);
        gradientDrawable.setOrientation(GradientDrawable.Orientation.BOTTOM_TOP);


        float min = 0.0f;
        float max = 360.0f;
        float gradientRadius = new Random().nextFloat() * (max - min) + min;
        // The radius is set here as in the other variants, although GradientDrawable applies the
        // gradient radius only to radial gradients.
        gradientDrawable.setGradientRadius(gradientRadius);

        return gradientDrawable;
    }

    /**
     * Returns exactly len colors, where getRandomColorArray picks a random length instead.
     */
    public static int[] getRandomDarkColorArray(int len) {

        int[] colors = new int[len];
        for (int i = 0; i < len; i++) {
            colors[i] = ManageColor.getRandomHSVColor();
        }

        return colors;
    }

    public static int[] getRandomColorArray(int maxLen) {

        // nextInt(maxLen - 3) yields 0 to maxLen - 4, so the length runs from 3 to maxLen - 1. For
        // example, maxLen 5 gives 3 or 4. A maxLen of 3 or less throws IllegalArgumentException,
        // because nextInt needs a positive bound.
        int len = new Random().nextInt(maxLen - 3) + 3;
        int[] colors = new int[len];
        for (int i = 0; i < colors.length; i++) {
            colors[i] = ManageColor.getRandomHSVColor();
        }

        return colors;
    }


}
