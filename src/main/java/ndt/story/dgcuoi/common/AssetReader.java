package ndt.story.dgcuoi.common;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

public class AssetReader {
    private Context context;

    public AssetReader(Context context) {
        this.context = context;
    }

    /**
     * Open asset files.
     *
     * @param fileName file name
     * @return input stream
     * @throws java.io.IOException IOException
     */
    public InputStream open(String fileName) throws IOException {
        // The caller owns the returned stream and must close it. A missing file throws
        // IOException. A null context throws NullPointerException.
        return context.getAssets().open(fileName);
    }
}
