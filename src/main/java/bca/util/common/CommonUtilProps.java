/*
 * Shared string constants: sort order, number format patterns, audit action names, page and
 * session attribute names, setting codes and login-history remarks.
 */
package bca.util.common;

public final class CommonUtilProps {
    public static final String ORDER_TYPE_DEFAULT = "ASC";
    /**
     * DecimalFormat patterns of the kind MainLib.getFormattedNumber takes. 1234.5 gives "1234.50"
     * with the clean pattern and "1,234.50" with the delimited one. The delimited pattern also
     * keeps four integer digits, so 5 gives "0,005.00".
     */
    public static final String NUMBER_FORMAT_CLEAN = "0.00";
    public static final String NUMBER_FORMAT_DELIMITED = "0,000.00";
    public static final String AUDIT_TRANS_INSERT = "INSERT";
    public static final String AUDIT_TRANS_UPDATE = "UPDATE";
    public static final String AUDIT_TRANS_DELETE = "DELETE";
    public static final String AUDIT_TRANS_MERGE = "MERGE";   
    public static final String TABLE_NAME_DEFAULT = "MAINTABLE";
    public static final String GLOBAL_ERROR_PAGE = "globalErrorPage";    
    public static final String GLOBAL_SESSION_OUT_PAGE = "globalSessionOut";    
    public static final String USER_LOGGED_OBJNAME = "userLogged"; 
    public static final String USER_LOGGED_BRANCH_OBJNAME = "userLoggedBranch"; 

    /**
     * Setting codes are three-digit strings, so they must be compared as text with their leading
     * zeros, as "001" and not 1.
     */
    public static final String SETTING_SESSION_TIME_OUT = "001";
    public static final String SETTING_PSWD_VALID_DAY = "002";
    public static final String SETTING_MAX_LOGIN_RETRY = "003";
    public static final String SETTING_MULTIPLE_LOGIN = "004";
    public static final String SETTING_MULTIPLE_LOGIN_PERIOD = "005";
    public static final String SETTING_MIN_USERID_LENGTH = "006";
    public static final String SETTING_MAX_USERID_LENGTH = "007";
    public static final String SETTING_MIN_PSWD_LENGTH = "008";
    public static final String SETTING_MAX_PSWD_LENGTH = "009";
    public static final String SETTING_PSWD_NOTIFICATION_DAY = "010";
    public static final String SETTING_PSWD_EXPIRED_ACTION = "011";
    public static final String SETTING_PSWD_HISTORY = "012";
    public static final String SETTING_PSWD_CHANGE_FIRST_LOGIN = "013";
    public static final String REMARK_USER_LOGIN_HISTORY_RESET = "Reset Login";
    public static final String REMARK_USER_LOGIN_HISTORY_MULTILOGIN = "User Multi Login";
    public static final String REMARK_USER_LOGIN_HISTORY_WRONGPSWD = "Wrong Password";
    public static final String REMARK_USER_LOGIN_HISTORY_LOCKED= "User Locked";    
}
