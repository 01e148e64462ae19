// Stand-in for the SingSound SDK's end-of-evaluation body (vendor SDK, not served): code 0 is a
// normal end.
package com.constraint;

public class ResultBody {
    private final Integer code;
    private final String message;

    public ResultBody(Integer code, String message) {
        this.code = code;
        this.message = message;
    }

    public Integer getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }
}
