/*
 * Turns a JSON response into a list of Story objects; the XmlPullParserFactory it receives is only
 * stored by the base class.
 */
package ndt.story.dgcuoi.network;

import java.util.ArrayList;
import java.util.List;

import ndt.story.dgcuoi.common.Logger;
import ndt.story.dgcuoi.model.Story;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParserFactory;

public class StoryParser extends AbstractParser<List<Story>> {

    private String idKey ="id";
    private String titleKey ="title";
    private String contentKey = "content";
    private String storyKey = "story";
    private String storiesKey = "stories";
    public StoryParser(XmlPullParserFactory factory) {
        super(factory);
    }

    @Override
    protected void parseBody(String jsonString) throws JSONException {
        // Each call starts a new list, so a reused parser does not accumulate stories; if a later
        // element fails, parse throws and the partial list is not returned.
        result = new ArrayList<>();
        JSONObject jsonObject = new JSONObject(jsonString);
        JSONArray jsonArray =  jsonObject.getJSONArray(storiesKey);
        int sizeArr = jsonArray.length();
        Logger.debug("DgCuoiStory", "sizeArr: " + sizeArr);
        // An empty array gives an empty list, while a missing stories key throws.
        if (sizeArr > 0) {
            for (int i = 0; i < sizeArr; i++) {
                Story story = new Story();
                JSONObject subObject = jsonArray.getJSONObject(i);
                JSONObject itemObject = subObject.getJSONObject(storyKey);
                // The id is read as a string and then parsed, so both "7" and 7 give 7 because
                // getString coerces numbers; a non-numeric id throws NumberFormatException, which
                // parse turns into MessageException.
                story.setId(Integer.parseInt(itemObject.getString(idKey)));
                story.setTitle(itemObject.getString(titleKey));
                story.setContent(itemObject.getString(contentKey));
                result.add(story);
            }
        }

    }
}
