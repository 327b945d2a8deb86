/*
 * Checks LoginPreferenceManager's getters and setters: the default each getter returns for a
 * missing key, and that each saved value reads back.
 */
package com.belravel.whatsappstatus_pic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.belravel.whatsappstatus_pic.Utils.LoginPreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Each test gets a new Robolectric application, so no key is set when it begins.
 */
@RunWith(RobolectricTestRunner.class)
public class LoginPreferenceManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void readsBackWhatIsSavedAndDefaultsMissingKeys() {
        // The defaults differ by getter: null, false, true for GetbooleanAppNotify, 0 for
        // GetIntData and 1 for GetIntegerData.
        assertNull(LoginPreferenceManager.GetStringData(context, "name"));
        assertFalse(LoginPreferenceManager.GetbooleanData(context, "flag"));
        assertTrue(LoginPreferenceManager.GetbooleanAppNotify(context, "flag"));
        assertEquals(0, LoginPreferenceManager.GetIntData(context, "number"));
        assertEquals(1, LoginPreferenceManager.GetIntegerData(context, "number"));

        LoginPreferenceManager.SaveStringData(context, "name", "value");
        LoginPreferenceManager.SavebooleanData(context, "flag", true);
        LoginPreferenceManager.SaveIntData(context, "number", 7);
        LoginPreferenceManager.SaveIntegerData(context, "other", 9);
        assertEquals("value", LoginPreferenceManager.GetStringData(context, "name"));
        assertTrue(LoginPreferenceManager.GetbooleanData(context, "flag"));
        LoginPreferenceManager.SavebooleanData(context, "flag", false);
        // GetbooleanAppNotify reads the key that SavebooleanData wrote, so the two boolean getters
        // share storage.
        assertFalse(LoginPreferenceManager.GetbooleanAppNotify(context, "flag"));
        // Values cross between the int pairs: SaveIntData's 7 reads back through GetIntegerData,
        // and SaveIntegerData's 9 through GetIntData.
        assertEquals(7, LoginPreferenceManager.GetIntegerData(context, "number"));
        assertEquals(9, LoginPreferenceManager.GetIntData(context, "other"));
    }
}
