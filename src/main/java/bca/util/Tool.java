/*
 * Joins the text forms of an array's values with a separator, for writing parameter lists into log
 * lines.
 */
package bca.util;

public class Tool {

    private Tool() {}

    /**
     * menggabungkan value array menjadi satu string (untuk log parameter)
     *
     * @param values value yang digabung, null ditulis "null"
     * @param separator pemisah antar value
     *
     * @return string gabungan, "" jika array kosong
     */
    public static String implode(final Object[] values, final String separator) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < values.length; i++) {
            // The separator goes only between values, so {"L1", "Log"} with "," gives "L1,Log"
            // with no separator at the end.
            if (i > 0) {
                sb.append(separator);
            }
            sb.append(values[i]);
        }
        return sb.toString();
    }
}
