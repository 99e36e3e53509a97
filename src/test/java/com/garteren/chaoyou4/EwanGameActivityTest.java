/*
 * Checks that the package's launcher intent resolves to exactly one activity, and that starting it
 * shows a layout holding a WebView and a health view. The activity class is taken from the intent
 * query rather than named directly, so the test follows whatever the manifest marks as launcher.
 */
package com.garteren.chaoyou4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.webkit.WebView;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class EwanGameActivityTest {

    @Test
    public void theLauncherActivityOpensTheGameScreen() throws Exception {
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage("com.garteren.chaoyou4");
        List<ResolveInfo> found = RuntimeEnvironment.getApplication().getPackageManager()
                .queryIntentActivities(launch, 0);
        // Requiring exactly one match makes a second launcher entry fail here, instead of the test
        // silently picking whichever comes first.
        assertEquals(1, found.size());
        Class<? extends Activity> launcher =
                Class.forName(found.get(0).activityInfo.name).asSubclass(Activity.class);

        // setup() drives create, start and resume, so onCreate has already set the content view
        // before the lookups below.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();
        assertTrue(activity.findViewById(R.id.ewan_game_webview) instanceof WebView);
        assertNotNull(activity.findViewById(R.id.ewan_game_health_view));
        System.out.println("Opened " + launcher.getName() + " showing layout "
                + activity.getResources().getResourceEntryName(R.layout.activity_ewan_game));
    }
}
