/*
 * Pairs a result code with parsed data; only the data has a getter.
 */
package ndt.story.dgcuoi.network;

import ndt.story.dgcuoi.model.ResultCode;

public class ParseResult<T> {
    private ResultCode status;
    private T data;

    /**
     * Leaves both status and data null.
     */
    public ParseResult() {

    }

    public ParseResult(ResultCode status, T data) {
        this.status = status;
        this.data = data;
    }

    public T getResult() {
        return data;
    }
}
