/*
 * Base class for parsers: parseBody fills result and may set status, and parse wraps both in a
 * ParseResult. Any exception from parseBody, checked or unchecked, becomes a MessageException with
 * the generic error message and the original as cause.
 */
package ndt.story.dgcuoi.network;

import ndt.story.dgcuoi.R;
import ndt.story.dgcuoi.exception.MessageException;
import ndt.story.dgcuoi.model.ResultCode;

import org.json.JSONException;
import org.xmlpull.v1.XmlPullParserFactory;

public abstract class AbstractParser<T> implements Parser<T> {

    /**
     * Stays Unknown_Error, even after a successful parse, unless a subclass sets it.
     */
    protected ResultCode status = ResultCode.Unknown_Error;
    protected T result;
    protected XmlPullParserFactory factory;

    public AbstractParser(XmlPullParserFactory factory) {
        this.factory = factory;
    }

    @Override
    public ParseResult<T> parse(String xmlString) throws MessageException {
        try {
            parseBody(xmlString);
            return new ParseResult<T>(status, result);
        } catch (Exception e) {
            // initCause returns Throwable, hence the cast back.
            throw (MessageException) new MessageException(R.string.msg_error_occurred).initCause(e);
        }
    }

    protected abstract void parseBody(String xmlString) throws JSONException;

}
