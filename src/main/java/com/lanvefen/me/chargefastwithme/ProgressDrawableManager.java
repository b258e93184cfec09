/*
 * Builds a battery-shaped drawable for a ProgressBar. It decodes three bitmaps, wraps the two fill
 * bitmaps in bottom-anchored vertical ClipDrawables, and stacks them over the background in a
 * LayerDrawable. Each call decodes new bitmaps and returns a separate drawable.
 */
package com.lanvefen.me.chargefastwithme;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ClipDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.view.Gravity;

public class ProgressDrawableManager {


    public static Drawable createDrawable(Context context,
                                          int progressColorIndex, int startColorIndex) {


        // Set bitmaps
        Bitmap pBackground = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.battery_initial);
        // The primary and secondary fills come from separate bitmaps, so each can be shown at its
        // own level.
        Bitmap pProgress = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.battery_primary);
        Bitmap pSecondaryProgress = BitmapFactory.decodeResource(context.getResources(),
                R.drawable.battery_secondary);



        // Set background
        BitmapDrawable back = new BitmapDrawable(context.getResources(), pBackground);
        // Dithering and anti-aliasing smooth the bitmap when it is scaled to the bar's size.
        back.setDither(true);
        back.setAntiAlias(true);

        // Set primary
        BitmapDrawable progress = new BitmapDrawable(context.getResources(), pProgress);
        progress.setDither(true);
        progress.setAntiAlias(true);

        // Set secondary
        BitmapDrawable secondaryProgress = new BitmapDrawable(context.getResources(), pSecondaryProgress);
        secondaryProgress.setDither(true);
        secondaryProgress.setAntiAlias(true);

        // Set clip drawable, clipped vertically from the bottom
        final ClipDrawable primaryClip = new ClipDrawable(progress, Gravity.BOTTOM, ClipDrawable.VERTICAL);
        // With VERTICAL, each fill grows upward from the bottom as the bar's level rises.
        final ClipDrawable secondaryClip = new ClipDrawable(secondaryProgress, Gravity.BOTTOM, ClipDrawable.VERTICAL);


        // Layer them
        LayerDrawable layerDrawable = new LayerDrawable(
                new Drawable[]{back, primaryClip, secondaryClip});

        // ProgressBar finds its layers by these standard ids and sets each clip's level from
        // progress and secondaryProgress; without them the fills would not move. Later layers draw
        // on top, so the secondary fill covers the primary where both show.
        layerDrawable.setId(0, android.R.id.background);
        layerDrawable.setId(1, android.R.id.progress);
        layerDrawable.setId(2, android.R.id.secondaryProgress);


        return layerDrawable;



    }

}
