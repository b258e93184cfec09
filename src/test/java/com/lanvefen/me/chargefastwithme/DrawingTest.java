/*
 * Checks drawing helpers in Robolectric's native graphics mode. It steps the reverse scale
 * animation on a View frame by frame, samples the three random gradient factories many times, and
 * reads the layered battery progress drawable pixel by pixel.
 */
package com.lanvefen.me.chargefastwithme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawingTest {

    /**
     * Steps the main looper in 10 ms slices so each slice can run one paused Choreographer frame:
     * advance(160) is 16 slices. Amounts that are not a multiple of 10 round up to the next slice.
     */
    private static void advance(int millis) {
        for (int passed = 0; passed < millis; passed += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    @Test
    public void reverseScaleShrinksViewToNothingAndBack() {
        // Frames then follow the clock instead of running the animation through at once.
        ShadowChoreographer.setPaused(true);
        View view = new View(RuntimeEnvironment.getApplication());
        GetAnimation.startReverseScaleAnimation(view);
        // At 160 ms the view is partway down, with X and Y scaled together. At 320 ms it is near
        // zero, and by 720 ms it is back at full size.
        advance(160);
        assertTrue(view.getScaleX() > 0.1f && view.getScaleX() < 0.9f);
        assertEquals(view.getScaleX(), view.getScaleY(), 0f);
        advance(160);
        assertTrue(view.getScaleX() < 0.05f);
        advance(400);
        assertEquals(1f, view.getScaleX(), 0f);
        assertEquals(1f, view.getScaleY(), 0f);
    }

    /**
     * Asserts the gradient's type and that every colour is fully opaque, then adds the number of
     * colours to counts and returns the same set.
     */
    private static Set<Integer> colourCounts(GradientDrawable drawable, int type, Set<Integer> counts) {
        assertEquals(type, drawable.getGradientType());
        int[] colours = drawable.getColors();
        for (int colour : colours) {
            assertEquals(0xFF, Color.alpha(colour));
        }
        counts.add(colours.length);
        return counts;
    }

    @Test
    public void gradientsGetRandomColoursInTheirCounts() {
        Set<Integer> radial = new HashSet<>();
        Set<Integer> sweep = new HashSet<>();
        Set<Integer> linear = new HashSet<>();
        Set<Integer> colours = new HashSet<>();
        // Sixty rounds let each possible colour count turn up. The sets must then equal the
        // allowed counts exactly, so a count that never appears also fails.
        for (int i = 0; i < 60; i++) {
            colourCounts(ManageGradientDrawable.getRadialGradientDrawable(), GradientDrawable.RADIAL_GRADIENT, radial);
            colourCounts(ManageGradientDrawable.getSweepGradientDrawable(), GradientDrawable.SWEEP_GRADIENT, sweep);
            colourCounts(ManageGradientDrawable.getLinearGradientDrawable(), GradientDrawable.LINEAR_GRADIENT, linear);
            colours.add(ManageGradientDrawable.getRandomColorArray(4)[0]);
        }
        assertEquals(Set.of(3, 4), radial);
        assertEquals(Set.of(3, 4, 5), sweep);
        assertEquals(Set.of(3, 4), linear);
        // More than 50 distinct first colours out of 60 shows that each array gets fresh random
        // colours.
        assertTrue(colours.size() > 50);
        assertEquals(7, ManageGradientDrawable.getRandomDarkColorArray(7).length);
    }

    /**
     * Reads the top-left pixel. The layer must be a BitmapDrawable or the cast throws.
     */
    private static int colourOf(Drawable layer) {
        return ((BitmapDrawable) layer).getBitmap().getPixel(0, 0);
    }

    @Test
    public void progressDrawableLayersTheThreeBatteryImages() {
        // Expects background, progress and secondary progress layers; the last two are
        // ClipDrawables wrapping bitmaps, and the secondary one has alpha 0x80.
        LayerDrawable drawable = (LayerDrawable) ProgressDrawableManager.createDrawable(RuntimeEnvironment.getApplication(), 0, 0);
        assertEquals(3, drawable.getNumberOfLayers());
        assertEquals(0xFF455A64, colourOf(drawable.findDrawableByLayerId(android.R.id.background)));
        ClipDrawable progress = (ClipDrawable) drawable.findDrawableByLayerId(android.R.id.progress);
        ClipDrawable secondary = (ClipDrawable) drawable.findDrawableByLayerId(android.R.id.secondaryProgress);
        assertEquals(0xFF43A047, colourOf(progress.getDrawable()));
        assertEquals(0x80, Color.alpha(colourOf(secondary.getDrawable())));
        // The secondary progress layer must be the third, at index 2.
        assertEquals(android.R.id.secondaryProgress, drawable.getId(2));
    }
}
