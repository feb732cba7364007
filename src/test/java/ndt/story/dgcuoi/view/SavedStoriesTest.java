/*
 * Tests the saved-story path end to end: ViewStoryActivity stores what it shows unless told it was
 * read, and the saved list shows the store and opens rows as read. view fills its intent as the
 * list screens do, while openSaved takes the intent the home button really starts.
 */
package ndt.story.dgcuoi.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import ndt.story.dgcuoi.R;
import ndt.story.dgcuoi.data.StoryDao;
import ndt.story.dgcuoi.data.StoryFactory;
import ndt.story.dgcuoi.model.Story;

@RunWith(RobolectricTestRunner.class)
public class SavedStoriesTest {

    /**
     * Reads the Story back under its class-name key; StoryListTest uses it too.
     */
    static Story storyOf(Intent intent) {
        return (Story) intent.getSerializableExtra(Story.class.getName());
    }

    private static List<Story> stored() {
        return StoryFactory.createStoryDao(RuntimeEnvironment.getApplication()).getAllStories();
    }

    private static ViewStoryActivity view(Story story, boolean readed) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ViewStoryActivity.class);
        intent.putExtra(Story.class.getName(), story);
        intent.putExtra("readed", readed);
        // setup runs onCreate, where the store write happens.
        return Robolectric.buildActivity(ViewStoryActivity.class, intent).setup().get();
    }

    private static ShowListStoriesSaved openSaved() {
        DgCuoiStoryActivity home = Robolectric.setupActivity(DgCuoiStoryActivity.class);
        home.findViewById(R.id.button4).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        return Robolectric.buildActivity(ShowListStoriesSaved.class, intent).setup().get();
    }

    @Test
    public void unreadStoryIsShownAndStoredOnce() {
        Story story = new Story(7, "Tiêu đề", "Nội dung");
        ViewStoryActivity viewer = view(story, false);
        assertEquals("Tiêu đề", ((TextView) viewer.findViewById(R.id.title)).getText().toString());
        assertEquals("Nội dung", ((TextView) viewer.findViewById(R.id.content)).getText().toString());
        // Same id 7 with new content updates the stored row instead of adding one, so one row
        // remains with the new content.
        view(new Story(7, "Tiêu đề", "Nội dung mới"), false);
        List<Story> stored = stored();
        assertEquals(1, stored.size());
        assertEquals("Nội dung mới", stored.get(0).getContent());
    }

    @Test
    public void readStoryIsNotStored() {
        // With readed true nothing is written.
        view(new Story(8, "Đã đọc", "..."), true);
        assertTrue(stored().isEmpty());
    }

    @Test
    public void savedListShowsStoredStoriesAndOpensThemRead() {
        // Each test starts with an empty store, so the first list has no rows.
        assertEquals(0, ((ListView) openSaved().findViewById(R.id.list_view)).getAdapter().getCount());
        view(new Story(9, "Đã lưu", "..."), false);
        // A new screen is needed since the first one read the store once at creation.
        ShowListStoriesSaved saved = openSaved();
        ListView listView = saved.findViewById(R.id.list_view);
        assertEquals(1, listView.getAdapter().getCount());
        assertEquals("Đã lưu", StoryListTest.rowTitle(listView, 0));
        shadowOf(listView).performItemClick(0);
        Intent intent = shadowOf(saved).getNextStartedActivity();
        assertEquals(ViewStoryActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(9, storyOf(intent).getId());
        // Passed as true so the viewer will not write the story again.
        assertTrue(intent.getBooleanExtra("readed", false));
        saved.findViewById(R.id.title_back).performClick();
        assertTrue(saved.isFinishing());
    }
}
