/*
 * Contract for turning a response string into a ParseResult, with failure reported as
 * MessageException.
 */
package ndt.story.dgcuoi.network;

import ndt.story.dgcuoi.exception.MessageException;

public interface Parser<T> {

    public ParseResult<T> parse(String xmlString) throws MessageException;
}
