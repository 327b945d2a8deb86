/*
 * Base class for the tests that need the statuses folder. JUnit runs its @Before ahead of each
 * subclass's own, so statuses exists before a subclass writes into it.
 */
package com.belravel.whatsappstatus_pic;

import android.app.Application;
import android.os.Environment;

import androidx.core.content.FileProvider;

import org.junit.Before;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.util.Map;

/**
 * What each test starts from: the statuses folder on this test's external storage, and the
 * FileProvider's roots read afresh (it keeps them in a static cache, and each test has folders of
 * its own).
 */
abstract class StatusesTest {
    final Application app = RuntimeEnvironment.getApplication();
    File statuses;

    @Before
    public void makeStatusesFolder() throws Exception {
        statuses = new File(Environment.getExternalStorageDirectory(), "WhatsApp/Media/.Statuses");
        statuses.mkdirs();
        // The private static sCache maps an authority to its roots. Once it is cleared, the next
        // getUriForFile rebuilds the roots from this test's storage paths.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }
}
