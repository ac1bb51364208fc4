/*
 * Starts the app as a launcher would, reading the launcher activity from the manifest, and checks
 * that it hands over to MainActivity. It then runs MainActivity with that same intent and checks
 * the category grid it fills from the fixed sample data.
 */
package com.selritor.ringtones;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: the manifest's launcher activity on the sample data of stubs/data, on to MainActivity,
 * printing what the main screen lists. README: mvn -B test -Dtest=AppStartTest
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest extends BackendTest {

    @Override
    File dataFolder() {
        // Replaces the base class's empty temporary folder, so the server answers from the
        // checked-in sample categories.
        return new File("stubs/data");
    }

    @Test
    public void start() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity first = Robolectric.buildActivity(launcher, launch).setup().get();
        // Peeking leaves the intent queued, so the following getNextStartedActivity still returns
        // it.
        waitFor(() -> shadowOf(first).peekNextStartedActivity() != null);
        Intent next = shadowOf(first).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());

        MainActivity main = Robolectric.buildActivity(MainActivity.class, next).setup().get();
        RecyclerView grid = main.findViewById(R.id.home_recyclerView);
        // The grid fills only after the answer is delivered on the main looper, which waitFor
        // runs.
        waitFor(() -> grid.getAdapter() != null && grid.getChildCount() > 0);
        System.out.println("Started " + launcher.getSimpleName() + ", then MainActivity; its category grid lists: " + shown(grid));
        assertEquals("[Classic, Funny, Love Songs]", shown(grid).toString());
    }
}
