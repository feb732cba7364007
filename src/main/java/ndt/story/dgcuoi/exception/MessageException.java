/*
 * Checked exception whose message comes from a string resource id.
 */
package ndt.story.dgcuoi.exception;

import ndt.story.dgcuoi.common.DgCuoiStoryApplication;

public class MessageException extends Exception {

    public MessageException(int resId) {
        super(DgCuoiStoryApplication.getResourceString(resId));
    }
}
