/*
 * Checks the data layer's rules under Robolectric: read and parse failures surface as
 * MessageException, stories are matched by id, and a database version change empties the store.
 */
package ndt.story.dgcuoi.data;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import ndt.story.dgcuoi.db.DatabaseHelper;
import ndt.story.dgcuoi.exception.MessageException;
import ndt.story.dgcuoi.model.Story;
import ndt.story.dgcuoi.network.ParserFactory;

@RunWith(RobolectricTestRunner.class)
public class StoryRulesTest {

    @Test
    public void unreadableOrMalformedStoriesThrowMessageException() {
        StoryService service = StoryFactory.createStoryService("");
        assertThrows(MessageException.class, () -> service.getStoriesPage(12, 100));
        // A story holding only an id is rejected as malformed rather than parsed with empty
        // fields.
        assertThrows(MessageException.class, () -> ParserFactory.createStoryParser().parse("{\"stories\":[{\"id\":1}]}"));
    }

    @Test
    public void storiesAreMatchedById() {
        StoryDao dao = StoryFactory.createStoryDao(RuntimeEnvironment.getApplication());
        dao.insertStory(new Story(1, "A", "a"));
        dao.insertStory(new Story(2, "B", "b"));
        // Found though title and content are null: only the id counts.
        assertTrue(dao.hasStory(new Story(2, null, null)));
        // Same title and content but a new id is not found.
        assertFalse(dao.hasStory(new Story(3, "B", "b")));
        dao.updateStory(new Story(2, "B2", "b2"));
        List<Story> stories = dao.getAllStories();
        // The update changed story 2 in place: still two stories, the second now B2 with content
        // b2.
        assertEquals(2, stories.size());
        assertEquals("A", stories.get(0).getTitle());
        assertEquals("B2", stories.get(1).getTitle());
        assertEquals("b2", stories.get(1).getContent());
    }

    @Test
    public void upgradeFromAnotherVersionEmptiesTheStore() {
        StoryDao dao = StoryFactory.createStoryDao(RuntimeEnvironment.getApplication());
        dao.insertStory(new Story(1, "A", "a"));
        SQLiteDatabase db = new DatabaseHelper(RuntimeEnvironment.getApplication()).getWritableDatabase();
        // A version that differs from the helper's makes the next open run its version-change
        // path, which the assertions show drops every story.
        db.setVersion(2);
        db.close();
        assertTrue(dao.getAllStories().isEmpty());
        // The store still takes inserts after the reset.
        dao.insertStory(new Story(1, "A", "a"));
        assertEquals(1, dao.getAllStories().size());
    }
}
