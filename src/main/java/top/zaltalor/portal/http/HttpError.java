package top.zaltalor.portal.http;

/**
 * A refused or failed request: the answer's code and message, or code 500 when the server could
 * not be reached.
 */
public class HttpError extends RuntimeException {
    private final int code;
    private final String msg;

    public HttpError(int code, String msg) {
        super(msg);
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
