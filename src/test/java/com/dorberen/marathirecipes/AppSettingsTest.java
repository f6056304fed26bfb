/*
 * Checks under Robolectric that AppSettings, built on a fresh application whose preferences start
 * empty, reports size 16, normal style, spacing 1.0, black text and alignment 0.
 */
package com.dorberen.marathirecipes;

import static org.junit.Assert.assertEquals;

import android.graphics.Color;
import android.graphics.Typeface;

import app.data.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppSettingsTest {

    @Test
    public void withNothingSavedTheTextIsPlainSixteenSpBlack() {
        AppSettings defaults = new AppSettings(RuntimeEnvironment.getApplication());
        assertEquals(16, defaults.getTextSize());
        assertEquals(Typeface.NORMAL, defaults.getTextStyle());
        // A delta of 0 makes this an exact comparison of the double.
        assertEquals(1.0, defaults.getLineSpacing(), 0);
        assertEquals(Color.BLACK, defaults.getTextColor());
        assertEquals(0, defaults.textAlignment);
    }
}
