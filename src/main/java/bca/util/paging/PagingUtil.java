/*
 * Builds ROWNUM-based paged SQL from a base query and a table clause, counting rows first and then
 * moving a record window by a move type such as FIRST, NEXT or SELECTPAGE. In the main path,
 * getPagingSql copies the form's paging state into a PagingBean, setPagingData counts the rows,
 * shifts the window and wraps the query, and the results are copied back onto the form for the
 * next request. A lighter path uses getNextPageNo, getPagingSqlCount, getPagingSqlList and
 * setPagingProperties, leaving the counting to the caller. Sort text is checked against
 * whole-string patterns before it is concatenated into SQL.
 */
package bca.util.paging;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.regex.Pattern;

/**
 * Pagination helpers. All fields used by this framework must exist on the
 * database.
 */
public final class PagingUtil {

    /**
     * One sort key: a dotted identifier built from letters, digits, _, $ or #, with an optional
     * ASC or DESC and an optional NULLS FIRST or NULLS LAST, for example "t.name desc nulls last".
     */
    private static final String SORT_KEY = "[A-Za-z0-9_$#]+(\\.[A-Za-z0-9_$#]+)*"
            + "(\\s+(ASC|DESC))?(\\s+NULLS\\s+(FIRST|LAST))?";

    /**
     * The whole order-by text must be one or more sort keys separated by commas, with any case.
     * "a, b DESC" matches, while "a; b" does not.
     */
    private static final Pattern ORDER_BY_PATTERN = Pattern.compile(
            "\\s*" + SORT_KEY + "(\\s*,\\s*" + SORT_KEY + ")*\\s*",
            Pattern.CASE_INSENSITIVE);

    /**
     * An order type on its own is an optional direction plus an optional NULLS clause, so text
     * made only of whitespace also matches.
     */
    private static final Pattern ORDER_TYPE_PATTERN = Pattern.compile(
            "\\s*(ASC|DESC)?(\\s+NULLS\\s+(FIRST|LAST))?\\s*",
            Pattern.CASE_INSENSITIVE);

    /**
     * Null or blank input passes through unchanged. Other text must match the entire pattern,
     * because matches() is used rather than find(), or an IllegalArgumentException is thrown. The
     * input is returned so the check can wrap a value inline.
     */
    private static String checkOrder(String value, Pattern pattern) {
        if (value != null && !"".equals(value.trim())
                && !pattern.matcher(value).matches()) {
            throw new IllegalArgumentException("Invalid sort order: " + value);
        }
        return value;
    }

    /**
     * @param pageData <br> Purpose   : Setting pagination data <br> Catatan :
     * startRec menyatakan record ke-berapa dimulai <br> endRec menyatakan
     * record ke-berapa sampai selesai
     * @param conn
     * @throws java.lang.Exception
     * @return
     */
    public PagingBean setPagingData(PagingBean pageData, Connection conn)
            throws Exception {
        PreparedStatement ps;
        ResultSet rs;
        int pageMultiply = pageData.getPageMultiply();
        long currentPage = pageData.getCurrentPage();
        long startRec = pageData.getStartRec();
        long endRec = pageData.getEndRec();
        long selectPage = pageData.getSelectPage();
        // The move type is turned from null into "" and upper-cased, so comparisons ignore case.
        // An empty or unknown move type leaves the window fields on pageData as they were read.
        String moveType = getStringValue(pageData.getMoveType()).toUpperCase();
        String pageTable = pageData.getPageTable();
        String sql = pageData.getSqlStmt();
        // Both sort inputs are validated before the count query runs, so bad sort text throws
        // before any database work.
        String orderBy = checkOrder(getStringValue(pageData.getOrderBy()),
                ORDER_BY_PATTERN);
        String orderType = checkOrder(getStringValue(pageData.getOrderType()),
                ORDER_TYPE_PATTERN);
        StringBuffer sqlFinal = new StringBuffer();
        // pageTable is appended straight after the select list, so it has to supply the FROM
        // clause and any conditions. The same text is appended to the list query in getPagingSql.
        String sqlPage = "SELECT COUNT(ROWNUM) AS TOTALRECORD " + pageTable;
        long lastStartRec = 0;
        long lastEndRec = 0;
        long totalRecord = 0;
        long totalPage = 0;
        ps = conn.prepareStatement(sqlPage);
        try {
            rs = ps.executeQuery();
            if (rs.next()) {
                totalRecord = rs.getLong("TOTALRECORD");
                // The double division rounds up, and an empty result still counts as one page. For
                // example, 45 records with pageMultiply 10 give ceil(4.5) = 5 pages, lastStartRec
                // 41 and lastEndRec 50.
                totalPage = (totalRecord == 0) ? 1 : (long) Math
                        .ceil((double) totalRecord / pageMultiply);
                lastStartRec = ((totalPage - 1) * pageMultiply) + 1;
                lastEndRec = totalPage * pageMultiply;

                // With zero records, totalPage is 1, so the computed last window is already
                // 1..pageMultiply. This branch writes those same values explicitly.
                if (totalRecord == 0) {
                    pageData.setTotalRecord(0);
                    pageData.setTotalPage(1);
                    pageData.setLastStartRec(1);
                    pageData.setLastEndRec(pageMultiply);
                } else {
                    pageData.setTotalRecord(totalRecord);
                    pageData.setTotalPage(totalPage);
                    pageData.setLastStartRec(lastStartRec);
                    pageData.setLastEndRec(lastEndRec);
                }

            }
            rs.close();
        } finally {
            // The statement is closed in finally, so it is released even if the query throws.
            ps.close();
        }

        // The window moves relative to the currentPage, startRec and endRec values read before the
        // count. PREV and NEXT shift by exactly one page of pageMultiply records.
        if ("FIRST".equals(moveType)) {

            pageData.setCurrentPage(1);
            pageData.setStartRec(1);
            pageData.setEndRec(pageMultiply);

        } else if ("PREV".equals(moveType)) {

            pageData.setCurrentPage(currentPage - 1);
            pageData.setStartRec(startRec - pageMultiply);
            pageData.setEndRec(endRec - pageMultiply);

        } else if ("NEXT".equals(moveType)) {

            pageData.setCurrentPage(currentPage + 1);
            pageData.setStartRec(startRec + pageMultiply);
            pageData.setEndRec(endRec + pageMultiply);

        } else if ("LAST".equals(moveType)) {
            // LAST uses the local totalPage, which is 1 for an empty table, so the window becomes
            // 1..pageMultiply.
            pageData.setCurrentPage(totalPage);
            pageData.setStartRec(lastStartRec);
            pageData.setEndRec(lastEndRec);

        } else if ("CURRENT".equals(moveType)) {
            // CURRENT redisplays the same page, but steps back one page if the row count has
            // shrunk below it. For example, page 5 showing records 41..50 with totalPage now 4
            // becomes page 4 showing records 31..40.
            if (totalPage < currentPage) {
                pageData.setCurrentPage(currentPage - 1);
                pageData.setStartRec(startRec - pageMultiply);
                pageData.setEndRec(endRec - pageMultiply);
            } else {
                pageData.setCurrentPage(currentPage);
                pageData.setStartRec(startRec);
                pageData.setEndRec(endRec);
            }
            // This repairs a window that stepped back from the first page. With pageMultiply 10, a
            // startRec of 1 becomes -9 and is reset to 1, and an endRec of 10 becomes 0 and is
            // reset to 10.
            if (pageData.getStartRec() == (1 - pageMultiply)) {
                pageData.setStartRec(1);
            }
            if (pageData.getEndRec() == 0) {
                pageData.setEndRec(pageMultiply);
            }
                
        } else if ("SELECTPAGE".equals(moveType)) {

            // The requested page is clamped into the range 1..totalPage. Page 3 with pageMultiply
            // 10 gives records 21..30.
            if (selectPage > totalPage) {
                pageData.setCurrentPage(pageData.getTotalPage());
                pageData.setStartRec(lastStartRec);
                pageData.setEndRec(lastEndRec);
            } else if (selectPage < 1) {
                pageData.setCurrentPage(1);
                pageData.setStartRec(1);
                pageData.setEndRec(pageMultiply);
            } else {
                pageData.setCurrentPage(selectPage);
                pageData.setStartRec(((selectPage - 1) * pageMultiply) + 1);
                pageData.setEndRec(selectPage * pageMultiply);
            }
        }

        // Rows are numbered with ROWNUM inside a subquery, after any inner ORDER BY has been
        // applied. The outer query then keeps the inclusive RECNUM range, so numbering happens
        // before the filter.
        sqlFinal = sqlFinal.append("SELECT * FROM (SELECT ROWNUM AS RECNUM, "
                + "TAB.* FROM (").append(sql);
        // if orderBy empty, sqlStatement must already have order by clause
        if (!"".equals(orderBy)) {
            // The order type is appended after a space even when it is empty.
            sqlFinal.append(" ORDER BY ").append(orderBy).append(" ").append(orderType);
        }
        sqlFinal.append(") TAB ) WHERE RECNUM BETWEEN ").append(pageData.getStartRec())
                .append(" AND ").append(pageData.getEndRec());
        // The bean's sqlStmt is replaced by the paged query, so the unwrapped query is no longer
        // available on the returned bean.
        sql = sqlFinal.toString();
        pageData.setSqlStmt(sql);
        return pageData;
    }

    /**
     * @param actForm <br> Purpose : Creation List using AutoPaging method <br>
     * Catatan :
     * @param sql
     * @param pageTable
     * @param pageMultiply
     * @param conn
     * @throws java.lang.Exception
     * @return
     */
    public static String getPagingSql(Object actForm, String sql,
            String pageTable, int pageMultiply, Connection conn)
            throws Exception {
        String sqlStmt = null;

        PagingBean pageData = new PagingBean();
        PagingForm frm = (PagingForm) actForm;
        String moveType = getStringValue(frm.getMoveType()).toUpperCase();
        String orderBy = frm.getOrderBy();
        String orderType = frm.getOrderType();
        PagingUtil pageUtil = new PagingUtil();
        // FIRST ignores the form's stored position and restarts at page 1 with records
        // 1..pageMultiply. Every other move continues from the window saved on the form.
        long currentPage = ("FIRST".equals(moveType)) ? 1 : frm
                .getCurrentPage();
        long startRec = ("FIRST".equals(moveType)) ? 1 : frm.getStartRec();
        long endRec = ("FIRST".equals(moveType)) ? pageMultiply : frm
                .getEndRec();

        // The selected page defaults to 1 and stays 1 when the input is blank or null. If the text
        // fails to parse, the form gets an error message and the query still runs, for page 1.
        long selectPage = 1;
        if ("SELECTPAGE".equals(moveType)) {
            try {
                selectPage = ("".equals(frm.getSelectPage())
                        || null == frm.getSelectPage()) ? 1 : Long
                        .parseLong(frm.getSelectPage());
            } catch (NumberFormatException ex) {
                frm.setErrMsg("Page number is invalid.");
            }
        }

        pageData.setMoveType(moveType);
        pageData.setCurrentPage(currentPage);
        pageData.setStartRec(startRec);
        pageData.setEndRec(endRec);
        pageData.setPageTable(pageTable);
        // sql is the select part and pageTable supplies the FROM part. Joining them gives the
        // query that setPagingData wraps.
        pageData.setSqlStmt(sql + pageTable);
        pageData.setOrderBy(orderBy);
        pageData.setOrderType(orderType);
        pageData.setSelectPage(selectPage);
        pageData.setPageMultiply(pageMultiply);

        // setPagingData updates this same bean and also returns it.
        pageData = pageUtil.setPagingData(pageData, conn);

        // The computed state is copied back so the next request continues from here. selectPage is
        // cleared so the page input starts empty.
        frm.setCurrentPage(pageData.getCurrentPage());
        frm.setTotalPage(pageData.getTotalPage());
        frm.setTotalRecord(pageData.getTotalRecord());
        frm.setStartRec(pageData.getStartRec());
        frm.setEndRec(pageData.getEndRec());
        frm.setOrderBy(orderBy);
        frm.setOrderType(orderType);
        frm.setSelectPage("");

        sqlStmt = pageData.getSqlStmt();
        return sqlStmt;
    }

    /**
     * @param input <br> Purpose : Null String Conversion <br> Catatan :
     * @return
     */
    public static String getStringValue(String input) {
        // Null becomes "", and any other string is returned as it is.
        String output = (input == null) ? "" : input;
        return output;
    }

    /**
     * <br> Purpose : get the page number to move to
     * <br> Catatan :
     * @param frm
     * @return
     */
    public static long getNextPageNo(PagingForm frm) {
        // Only the form's fields are read; this method sends no database query. FIRST keeps the
        // default of 1.
        String moveType = getStringValue(frm.getMoveType()).toUpperCase();

        long selectPage = 1;
        long currentPage = frm.getCurrentPage();
        long totalPage = frm.getTotalPage();

        if ("FIRST".equals(moveType)) {
        } else if ("PREV".equals(moveType)) {
            long rslt = currentPage - 1;
            // PREV never goes below page 1.
            selectPage = rslt <= 0 ? 1 : rslt;

        } else if ("NEXT".equals(moveType)) {
            long rslt = currentPage + 1;
            // NEXT is capped at totalPage, so NEXT on page 5 of 5 stays on page 5.
            selectPage = rslt > totalPage ? totalPage : rslt;

        } else if ("LAST".equals(moveType)) {
            selectPage = totalPage;
        } else if ("SELECTPAGE".equals(moveType)) {
            try {
                // The selected page is not clamped here. Parsing uses int, so a value outside the
                // int range fails, an error message is set, and the result stays 1.
                selectPage = (!"".equals(frm.getSelectPage())
                        && frm.getSelectPage() != null) ? Integer
                                .parseInt(frm.getSelectPage()) : 1;
            } catch (NumberFormatException ex) {
                frm.setErrMsg("Page number is invalid.");
            }
        }
        return selectPage;
    }

    /**
     * <br> Purpose : get count sql statement string <br> Catatan :
     *
     * @param pageTable
     * @return string (sql statement
     */
    public static String getPagingSqlCount(String pageTable) {
        // The caller executes this count and passes the totals on to setPagingProperties.
        String sql = "SELECT COUNT(*) AS TOTALRECORD " + pageTable;
        return sql;

    }

    /**
     * <br> Purpose : get list sql statement string <br> Catatan :
     *
     * @param sql
     * @param pageTable
     * @param pageMultiply
     * @param nextPageNo
     * @param orderBy
     * @param orderType
     * @return string sql statement
     */
    public static String getPagingSqlList(String sql, String pageTable,
            long pageMultiply, long nextPageNo, String orderBy,
            String orderType) {
        StringBuffer sb = new StringBuffer("SELECT * FROM (SELECT ROWNUM AS "
                + "RECNUM, TAB.* FROM (");
        sb.append(sql).append(pageTable);

        // The window is derived from the page number. Page 3 with pageMultiply 10 gives end 30 and
        // start 21.
        long end = pageMultiply * nextPageNo;
        long start = end - pageMultiply + 1;

        // The return values are ignored; these calls are made only for the exception they throw on
        // bad sort text. Null passes.
        checkOrder(orderBy, ORDER_BY_PATTERN);
        checkOrder(orderType, ORDER_TYPE_PATTERN);

        if (!"".equals(orderBy) && orderBy != null) {
            sb.append(" ORDER BY ").append(orderBy);
            // The order type is added only when an order-by clause was added.
            if (!"".equals(orderType) && orderType != null) {
                sb.append(" ").append(orderType);
            }
        }

        sb.append(") TAB ) WHERE RECNUM BETWEEN ").append(start)
                .append(" AND ").append(end);

        return sb.toString();
    }

    /**
     * <br> Purpose : set total page and total record on the form
     * <br> Catatan :
     *
     * @param frm
     * @param totalRecord
     * @param totalPage
     */
    public static void setPagingProperties(PagingForm frm,
            long totalRecord, long totalPage) {
        // Setting properties attribute
        frm.setTotalPage(totalPage);
        // Only the two totals are written, and the form's page and record window fields are left
        // unchanged.
        frm.setTotalRecord(totalRecord);
    }

}
