/*
 * Tests the online story list, opened as the home screen opens it: the bundled first page,
 * load-more paging until full, the error dialog that closes the screen, retries that depend on the
 * network, and what a tapped row sends. Each step idles the main looper before asserting, and
 * failures are forced by clearing the application's static instance.
 */
package ndt.story.dgcuoi.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import ndt.story.dgcuoi.R;
import ndt.story.dgcuoi.common.DgCuoiStoryApplication;

@RunWith(RobolectricTestRunner.class)
public class StoryListTest {

    @Before
    public void runTasksInPlace() {
        // Background tasks run on the calling thread; their results still go through the main looper.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
    }

    /** Opens the list as the home screen's button2 does. */
    static ShowListStories openList() {
        DgCuoiStoryActivity home = Robolectric.setupActivity(DgCuoiStoryActivity.class);
        home.findViewById(R.id.button2).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        ShowListStories list = Robolectric.buildActivity(ShowListStories.class, intent).setup().get();
        // Delivers the first page's result, which setup leaves queued on the main looper.
        shadowOf(Looper.getMainLooper()).idle();
        return list;
    }

    static String rowTitle(ListView listView, int position) {
        // A null convertView makes the adapter inflate a fresh row, so no layout pass is needed;
        // textView1 holds the title.
        View row = listView.getAdapter().getView(position, null, listView);
        return ((TextView) row.findViewById(R.id.textView1)).getText().toString();
    }

    /** With no app context, every asset read fails, so every load fails. */
    private static void breakAssets() throws Exception {
        // The field is static, so set takes null as its receiver.
        Field instance = DgCuoiStoryApplication.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    private static AlertDialog errorDialogOf(ShowListStories list) {
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Also asserts the dialog carries the generic error message.
        assertEquals(list.getString(R.string.msg_error_occurred), shadowOf(dialog).getMessage().toString());
        return dialog;
    }

    private static void pressOk(AlertDialog dialog) {
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The click's handling is posted to the main looper, which must run before finishing can
        // be checked.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void listShowsTheBundledStories() {
        ShowListStories list = openList();
        ListView listView = list.findViewById(R.id.list_view);
        // Three rows come from the bundled first page.
        assertEquals(3, listView.getAdapter().getCount());
        assertEquals("Cái ô", rowTitle(listView, 0));
        assertEquals(list.getString(R.string.app_name), ((TextView) list.findViewById(R.id.title)).getText().toString());
        LinearLayout container = list.findViewById(R.id.linearLayout2);
        assertTrue(container.getChildAt(0) instanceof AdView);
    }

    @Test
    public void loadMoreAppendsEachPageUntilFull() {
        ShowListStories list = openList();
        ListView listView = list.findViewById(R.id.list_view);
        View loadMore = list.findViewById(R.id.title_load_more);
        // Thirteen clicks, each adding one row: page -1 expects 3 + -1 + 2 = 4 rows, page 11
        // expects 16.
        for (int page = -1; page <= 11; page++) {
            assertEquals(View.VISIBLE, loadMore.getVisibility());
            loadMore.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(3 + page + 2, listView.getAdapter().getCount());
        }
        // Row 3 is the first appended story and row 15 the last.
        assertEquals("Điểm không", rowTitle(listView, 3));
        assertEquals("Chạy bộ", rowTitle(listView, 15));
        // After the last page the screen reports it is full and hides the button.
        assertEquals(list.getString(R.string.msg_full_content), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, loadMore.getVisibility());
    }

    @Test
    public void failedPageShowsErrorThatClosesTheScreen() throws Exception {
        ShowListStories list = openList();
        // Broken only after the first page loaded, so just the next page fails.
        breakAssets();
        list.findViewById(R.id.title_load_more).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The failed page adds no rows.
        assertEquals(3, ((ListView) list.findViewById(R.id.list_view)).getAdapter().getCount());
        pressOk(errorDialogOf(list));
        assertTrue(list.isFinishing());
    }

    private static int loadsShown() {
        // Counts progress dialogs shown during the test, one per load attempt.
        int loads = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog instanceof ProgressDialog) {
                loads++;
            }
        }
        return loads;
    }

    @Test
    public void failedListIsRetriedTwiceWhileNetworkIsUp() throws Exception {
        breakAssets();
        ShowListStories list = Robolectric.setupActivity(ShowListStories.class);
        shadowOf(Looper.getMainLooper()).idle();
        // Three loads: the first and two retries, since Robolectric's connectivity shadow reports
        // a connected network by default.
        assertEquals(3, loadsShown());
        pressOk(errorDialogOf(list));
        assertTrue(list.isFinishing());
    }

    @Test
    public void failedListIsNotRetriedWithoutNetwork() throws Exception {
        breakAssets();
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // No active network, so the failed load is not retried.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        ShowListStories list = Robolectric.setupActivity(ShowListStories.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, loadsShown());
        // The error dialog still appears after the single attempt.
        errorDialogOf(list);
    }

    @Test
    public void backClosesTheList() {
        ShowListStories list = openList();
        list.findViewById(R.id.title_back).performClick();
        assertTrue(list.isFinishing());
    }

    @Test
    public void tappedRowOpensTheStoryUnread() {
        ShowListStories list = openList();
        ListView listView = list.findViewById(R.id.list_view);
        // Row 1 is the second bundled story.
        shadowOf(listView).performItemClick(1);
        Intent intent = shadowOf(list).getNextStartedActivity();
        assertEquals(ViewStoryActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("Con gà biết đếm", SavedStoriesTest.storyOf(intent).getTitle());
        // The default is true, so false proves the list passed readed as false and the viewer will
        // store the story.
        assertFalse(intent.getBooleanExtra("readed", true));
    }
}
