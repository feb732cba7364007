/*
 * Reads story text from assets: each request maps an id to the path stories/<id>, opens it through
 * AssetReaderFactory and decodes the bytes as UTF-8.
 */
package ndt.story.dgcuoi.data;

import java.io.File;
import java.io.InputStream;

import ndt.story.dgcuoi.common.AssetReaderFactory;
import ndt.story.dgcuoi.common.Logger;
import ndt.story.dgcuoi.common.StreamUtils;

public class FileStorySource implements RawStorySource{
	private String serverKey = null;
	
	public FileStorySource(String serverKey){
		this.serverKey = serverKey;
	}

	private String readStory(int fromId){
		String mRes = null;
		try {
			// For fromId 3 the path is stories/3, since File.separator is a slash on Android.
			String path = "stories" + File.separator + fromId;
			InputStream inputStream = AssetReaderFactory.create().open(path);		
			mRes = StreamUtils.readText(inputStream, "UTF-8");
		} catch (Exception e){
			Logger.error("DgCuoiStory",e.getMessage(),e);
		}
		return mRes;
	}
	@Override
	public String getRawStory() {
		return this.readStory(-2);		
	}

	@Override
	public String loadStoryPage(int fromId, int records) {
		// records is ignored. Each page is one whole asset, named by fromId alone.
		return this.readStory(fromId);
	}
}
