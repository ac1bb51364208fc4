package com.selritor.ringtones;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SplashTest extends BackendTest {

    private Intent startSplash() {
        splash activity = Robolectric.buildActivity(splash.class).setup().get();
        waitFor(() -> shadowOf(activity).peekNextStartedActivity() != null);
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void liveConfigurationIsSavedAndMainActivityOpens() throws Exception {
        adConfig("[{\"Live\":\"true\",\"Admob_AppId\":\"app\",\"Admob_Banner\":\"banner\",\"Admob_Interstitial\":\"inter\","
                + "\"Admob_Video\":\"video\",\"Fb_Native1\":\"fb1\",\"Fb_Native2\":\"fb2\",\"Fb_Interstitial\":\"fbi\"}]");
        Intent next = startSplash();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        Managment managment = new Managment(RuntimeEnvironment.getApplication());
        assertEquals("banner", managment.getAdmobId(Managment.ADMOB_BANNER));
        assertEquals("inter", managment.getAdmobId(Managment.ADMOB_INTERSTITIAL));
        assertEquals("fb2", managment.getFbId(Managment.FB_NATIVE_MAIN2));
        assertEquals("fbi", managment.getFbId(Managment.FB_INTERSTITIAL));
        assertFalse(managment.isFirstTime());
    }
}
