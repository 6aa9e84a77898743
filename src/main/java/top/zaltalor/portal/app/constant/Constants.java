/*
 * Shared string constants grouped in nested interfaces: a log tag, API request parameter names,
 * event types, a local record status and a file name.
 */
package top.zaltalor.portal.app.constant;

public class Constants {
    public static final String LOG_TAG = "makedecision";

    public interface ApiRequestCommonParam {
        String MERCHANT_ID = "merchantId";
        String TIMESTAMP = "timestamp";
        String NONCE = "nonce";
        String TOKEN = "token";
        String SIGN = "sign";
    }

    /**
     * Each event type's value equals its constant name, so a received string maps back to the
     * constant with a direct comparison.
     */
    public interface EVENT_TYPE {
        String ADD_DECISION = "ADD_DECISION";
        String SET_CURRENT_DATA = "SET_CURRENT_DATA";
        String SWITCH_TAB = "SWITCH_TAB";
        String DELETE_DECISION = "DELETE_DECISION";
        String UPDATE_DECISION = "UPDATE_DECISION";
        String UPDATE_USER_CONFIG = "UPDATE_USER_CONFIG";
    }

    public interface LocalRecordStatus {
        String PROTOCOL = "PROTOCOL";
    }

    public interface FILE_NAME {
        String FILE_NAME_STATUS = "status";
    }
}
