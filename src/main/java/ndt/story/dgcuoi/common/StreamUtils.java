/*
 * Helpers that read a whole stream as text and close streams without throwing.
 */
package ndt.story.dgcuoi.common;

import android.util.Log;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;

public class StreamUtils {

    /**
     * Decodes with the named charset and appends a newline after every line, so the result always
     * ends in a newline, CRLF endings come out as plain newlines, and an empty stream yields an
     * empty string.
     */
    public static String readText(InputStream is, String charsetName) throws IOException {
        BufferedReader br = null;
        try {
            br = new BufferedReader(new InputStreamReader(is, Charset.forName(charsetName)));
            String line;
            StringBuilder builder = new StringBuilder();

            while ((line = br.readLine()) != null) {
                builder.append(line);
                builder.append("\n");
            }
            return builder.toString();
        } finally {
            // Closing the buffered reader also closes the wrapped stream.
            closeQuietly(br);
        }
    }

    public static void closeQuietly(Closeable closeable) {
        try {
            if (null != closeable) {
                closeable.close();
            }
        } catch (Exception e) {
            // Close failures are only logged, never rethrown, so they cannot replace an exception
            // from the try block.
            Log.e("", e.getMessage(), e);
        }
    }
}
