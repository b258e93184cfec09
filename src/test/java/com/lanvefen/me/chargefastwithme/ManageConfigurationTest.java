/*
 * Checks ManageConfiguration against Robolectric qualifiers. Setting them rewrites the
 * application's configuration, so each assertion follows the last setQualifiers call.
 */
package com.lanvefen.me.chargefastwithme;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ManageConfigurationTest {

    /**
     * Sets the screen qualifiers, then asks for the column count derived from the given base
     * count.
     */
    private static int columnsOn(String qualifiers, int columns) {
        RuntimeEnvironment.setQualifiers(qualifiers);
        return ManageConfiguration.calculateNumberOfColumns(RuntimeEnvironment.getApplication(), columns);
    }

    @Test
    public void columnsFollowScreenSizeAndLandscape() {
        // From a base of 3, small gives 2, normal 3, large 4 and xlarge 5, and landscape adds
        // more: normal 4 and xlarge 7. A base of 1 on small stays 1.
        assertEquals(2, columnsOn("small-port", 3));
        assertEquals(1, columnsOn("small-port", 1));
        assertEquals(3, columnsOn("normal-port", 3));
        assertEquals(4, columnsOn("large-port", 3));
        assertEquals(5, columnsOn("xlarge-port", 3));
        assertEquals(4, columnsOn("normal-land", 3));
        assertEquals(7, columnsOn("xlarge-land", 3));
    }

    @Test
    public void namesOrientationAndSizeCategory() {
        Context context = RuntimeEnvironment.getApplication();
        RuntimeEnvironment.setQualifiers("large-land");
        assertEquals("landscape", ManageConfiguration.getScreenOrientation(context));
        assertEquals("large", ManageConfiguration.getScreenSizeCategory(context));
        RuntimeEnvironment.setQualifiers("small-port");
        assertEquals("portrait", ManageConfiguration.getScreenOrientation(context));
        assertEquals("small", ManageConfiguration.getScreenSizeCategory(context));
    }
}
