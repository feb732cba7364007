/*
 * Story retrieval contract: the full list or one page, with failures reported as MessageException.
 */
package ndt.story.dgcuoi.data;

import java.util.List;

import ndt.story.dgcuoi.exception.MessageException;
import ndt.story.dgcuoi.model.Story;

public interface StoryService {
	List<Story> getStories() throws MessageException;
	List<Story> getStoriesPage(int page, int records) throws MessageException;
}
