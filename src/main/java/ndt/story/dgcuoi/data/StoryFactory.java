/*
 * Static entry points that build a new SQLite-backed DAO or file-backed story service on each
 * call.
 */
package ndt.story.dgcuoi.data;

import android.content.Context;

public class StoryFactory {	
	public static StoryDao createStoryDao(Context context) {
		return new SqliteStoryDao(context);
	}
	
	public static StoryService createStoryService(String serverKey){
		return new DefaultStoryService(serverKey);
	}
}
