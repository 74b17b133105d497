/*
 * Checked exception for audit trail failures. Besides the message and cause it carries an error
 * code and an optional user object, and toString prints all of them.
 */
package bca.util.auditrail;

public class AuditTrailException extends Exception {
    /**
     * Defaults are 0 and null; only subclasses or same-package code can change them.
     */
    protected int errorCode = 0;
    protected Object userObject = null;

    public AuditTrailException(String msg, Throwable cause) {
        super(msg, cause);
    }

    public AuditTrailException(String msg) {
        this(msg, null);
    }

    /**
     * Meng-override agar bisa dengan clea message beserta dengan cause-nya
     *
     * @return String dengan message perr message beserta causenya
     */
    @Override
    public String toString() {
        String userObjTxt = this.userObject == null ? "" : ". User obj=" + this.userObject.toString();
        if (super.getCause() == null) {
            return super.toString() + ". Error code=" + this.errorCode + userObjTxt;
        } else {
            // The cause goes on its own tab-indented line after the error code and user object.
            return super.toString() + ". Error code=" + this.errorCode + userObjTxt + "\n\tcause=" + super.getCause().toString();
        }

    }
}
