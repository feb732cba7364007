/*
 * Storage contract for stories: list, insert, update by id, and check whether an id exists.
 */
package ndt.story.dgcuoi.data;

import java.util.List;

import ndt.story.dgcuoi.model.Story;

public interface StoryDao {
	public List<Story> getAllStories();
	public void insertStory(Story item);
	public void updateStory(Story item);
	public boolean hasStory(Story story);
}
