/*
 * Turns raw story text into Story lists: each call fetches a string from the FileStorySource,
 * hands it to a fresh parser from ParserFactory and returns the parsed result.
 */
package ndt.story.dgcuoi.data;

import java.util.List;

import ndt.story.dgcuoi.exception.MessageException;
import ndt.story.dgcuoi.model.Story;
import ndt.story.dgcuoi.network.ParserFactory;

public class DefaultStoryService implements StoryService{
	private RawStorySource source = null;
	public DefaultStoryService(String serverKey){
		this.source = new FileStorySource(serverKey);
	}
	
	@Override
	public List<Story> getStories() throws MessageException {
		// Read failures in FileStorySource come back here as a null string, not as an exception.
		String raw = this.source.getRawStory();
		return ParserFactory.createStoryParser().parse(raw).getResult();
	}

	@Override
	public List<Story> getStoriesPage(int page, int records) throws MessageException {
		String raw = this.source.loadStoryPage(page, records);
		return ParserFactory.createStoryParser().parse(raw).getResult();
	}

}
