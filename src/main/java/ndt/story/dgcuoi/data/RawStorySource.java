/*
 * Supplies raw story text, whole or one page at a time, for the parsing service to consume.
 */
package ndt.story.dgcuoi.data;

public interface RawStorySource {
	public String getRawStory();
	public String loadStoryPage(int fromId, int records);
}
