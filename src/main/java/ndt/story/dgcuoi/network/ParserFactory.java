/*
 * Creates story parsers that share one lazily created XmlPullParserFactory.
 */
package ndt.story.dgcuoi.network;

import android.util.Log;

import java.util.List;

import ndt.story.dgcuoi.model.Story;

import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

public class ParserFactory {

    private static XmlPullParserFactory factory;

    public static Parser<List<Story>> createStoryParser() {

        return new StoryParser(obtainFactory());
    }

    private static XmlPullParserFactory obtainFactory() {
        try {
            if (null == factory) {
                factory = XmlPullParserFactory.newInstance();
            }
            return factory;

        } catch (XmlPullParserException e) {
            Log.e("XMLParserFactory", e.getMessage(), e);
            // The error is logged and null returned, so the parser gets a null factory and the
            // next call tries creation again.
            return null;
        }

    }

}
