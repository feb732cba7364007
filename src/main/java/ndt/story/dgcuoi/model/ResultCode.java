/*
 * Outcome codes for a request or parse, each paired with a lowercase label.
 */
package ndt.story.dgcuoi.model;

public enum ResultCode {
    Normal("ok"),
    Error_Input("error_input"),
    Error_Send_SMS("error_sendsms"),
    Error_No_Data("error_nodata"),
    Error_Register("error_register"),
    Error_Unmatch_Keycode("error_unmatch_keycode"),
    Error_User_Exits("error_user_exists"),
    /**
     * AbstractParser reports Unknown_Error as the status unless a subclass sets another.
     */
    Unknown_Error("error_unknow");
    private String label;


    private ResultCode(String label) {
        this.label = label;
    }

}
