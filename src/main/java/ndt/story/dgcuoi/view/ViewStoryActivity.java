/*
 * Reads a Story from the intent extras into the title and content views, then writes it through
 * the DAO as an update or an insert.
 */
package ndt.story.dgcuoi.view;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.widget.TextView;

import ndt.story.dgcuoi.R;
import ndt.story.dgcuoi.data.StoryDao;
import ndt.story.dgcuoi.data.StoryFactory;
import ndt.story.dgcuoi.model.Story;

/**
 * Shows one story. A story opened from the story list (readed false) is stored, so that it shows
 * among the saved stories.
 */
public class ViewStoryActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.view_story);
		Bundle bundle = getIntent().getExtras();
		// Extras must be present and hold the Story under its class name, or a
		// NullPointerException follows.
		Story story = (Story) bundle.getSerializable(Story.class.getName());
		((TextView) findViewById(R.id.title)).setText(story.getTitle());
		((TextView) findViewById(R.id.content)).setText(story.getContent());
		// A missing readed extra reads as false, so such an intent also stores the story.
		if (!bundle.getBoolean("readed")) {
			StoryDao storyDao = StoryFactory.createStoryDao(this);
			// Stories match by id, so reopening one updates its row instead of adding a second.
			if (storyDao.hasStory(story)) {
				storyDao.updateStory(story);
			} else {
				storyDao.insertStory(story);
			}
		}
	}
}
