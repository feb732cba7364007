/*
 * Drives the home screen under Robolectric: launcher start-up and log level, the once-per-install
 * startup toast by locale, the About dialog's privacy link, and the banner across lifecycle
 * changes.
 */
package ndt.story.dgcuoi.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.Button;
import android.widget.LinearLayout;

import com.google.android.gms.ads.AdView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import ndt.story.dgcuoi.R;
import ndt.story.dgcuoi.common.DgCuoiStoryApplication;
import ndt.story.dgcuoi.common.Logger;

@RunWith(RobolectricTestRunner.class)
public class HomeScreenTest {

    @Test
    public void launcherShowsHomeScreenAndReadsLogLevel() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage("ndt.story.dgcuoi");
        DgCuoiStoryActivity home = Robolectric.buildActivity(DgCuoiStoryActivity.class, launch).setup().get();
        // The application's static context is set by the time the first activity is up.
        assertSame(RuntimeEnvironment.getApplication(), DgCuoiStoryApplication.getAppContext());
        // Labels come from the default English resources.
        assertEquals("Stories", ((Button) home.findViewById(R.id.button2)).getText().toString());
        assertEquals("Saved stories", ((Button) home.findViewById(R.id.button4)).getText().toString());
        assertEquals("About", ((Button) home.findViewById(R.id.button5)).getText().toString());
        // Log.properties sets log_level=6: errors are logged, debug messages are not.
        ShadowLog.clear();
        Logger.error("HomeScreenTest", "error");
        Logger.debug("HomeScreenTest", "debug");
        assertEquals(1, ShadowLog.getLogsForTag("HomeScreenTest").size());
    }

    @Test
    @Config(qualifiers = "en-rUS")
    public void startupNoteShowsOncePerInstallOutsideVietnam() {
        // The first launch in this test's fresh app shows the note; whatever records that
        // persists, so the second launch shows none.
        DgCuoiStoryActivity home = Robolectric.setupActivity(DgCuoiStoryActivity.class);
        assertEquals(home.getString(R.string.startup_after_install), ShadowToast.getTextOfLatestToast());
        // Clears recorded toasts so the next check sees only the second launch's.
        ShadowToast.reset();
        Robolectric.setupActivity(DgCuoiStoryActivity.class);
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    @Config(qualifiers = "vi-rVN")
    public void noStartupNoteInVietnam() {
        // Under a Vietnamese locale even the first launch shows no note.
        Robolectric.setupActivity(DgCuoiStoryActivity.class);
        assertNull(ShadowToast.getLatestToast());
    }

    @Test
    public void aboutDialogOpensPrivacyPolicy() {
        DgCuoiStoryActivity home = Robolectric.setupActivity(DgCuoiStoryActivity.class);
        home.findViewById(R.id.button5).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(home.getString(R.string.app_name), shadowOf(dialog).getTitle().toString());
        assertEquals(home.getString(R.string.author_copy_right), shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        // Dialog button clicks are delivered through a main-looper message, so the looper must be
        // idled before the started intent is recorded.
        shadowOf(Looper.getMainLooper()).idle();
        // The neutral button starts a view intent for the privacy page.
        Intent browser = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://app-vendor.example/html/privacy.html", browser.getDataString());
    }

    @Test
    public void bannerFollowsTheScreen() {
        // setup drives create, start and resume, so the banner is already in place.
        ActivityController<DgCuoiStoryActivity> controller = Robolectric.buildActivity(DgCuoiStoryActivity.class).setup();
        LinearLayout container = controller.get().findViewById(R.id.linearLayout2);
        assertTrue(container.getChildAt(0) instanceof AdView);
        // Runs pause and resume twice over, then stop and destroy, so every banner call the
        // activity forwards is made without error.
        controller.pause().resume().pause().stop().destroy();
    }
}
