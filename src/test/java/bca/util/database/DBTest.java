/*
 * JUnit checks for DBEngine, DBRecord and PagingUtil, run against the H2 in-memory database behind
 * the jdbc/appDS data source. Before each test the EMP and EMP_AUDIT tables are rebuilt, so every
 * test starts from the same five rows: IDs 1 to 5, with 1, 3 and 5 in IT and 2 and 4 in HR. The
 * EMPS and MOVE_DEPT procedures are Java methods of this class, registered as H2 aliases. Helpers
 * build maps and lists, read a single value through the shared connection, and join IDs, so each
 * assertion compares one short string.
 */
package bca.util.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import bca.util.common.CommonUtilProps;
import bca.util.common.MainLib;
import bca.util.paging.PagingForm;
import bca.util.paging.PagingUtil;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.naming.NamingException;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/** Runs against the data source jdbc/appDS that the stand-in in stubs/ binds. */
public class DBTest {

    /**
     * The name under which the data source is bound in JNDI; every call that takes a name instead
     * of a connection looks it up again.
     */
    private static final String DS = "jdbc/appDS";

    /**
     * One connection per test, opened in setUp and closed in tearDown; the single() helper and
     * direct statements read through it.
     */
    private Connection conn;

    @Before
    public void setUp() throws Exception {
        // Dropping the tables first makes each test independent of what earlier tests wrote.
        conn = DBEngine.getConnection(DS);
        Statement st = conn.createStatement();
        st.execute("DROP TABLE IF EXISTS EMP");
        st.execute("DROP TABLE IF EXISTS EMP_AUDIT");
        st.execute("CREATE TABLE EMP (ID VARCHAR2(10) PRIMARY KEY, NAME VARCHAR2(50), DEPT VARCHAR2(10))");
        st.execute("CREATE TABLE EMP_AUDIT (ID VARCHAR2(10), NAME VARCHAR2(50), DEPT VARCHAR2(10),"
                + " TRANS_TYPE VARCHAR2(10), TRANS_DATE DATE, CREATED_BY VARCHAR2(20))");
        st.execute("INSERT INTO EMP VALUES ('1', 'Andi', 'IT'), ('2', 'Budi', 'HR'), ('3', 'Citra', 'IT'),"
                + " ('4', 'Dewi', 'HR'), ('5', 'Eko', 'IT')");
        // H2 passes the calling connection as the first argument of each aliased method, so the
        // SQL calls give only the remaining parameters.
        st.execute("CREATE ALIAS IF NOT EXISTS EMPS FOR 'bca.util.database.DBTest.emps'");
        st.execute("CREATE ALIAS IF NOT EXISTS MOVE_DEPT FOR 'bca.util.database.DBTest.moveDept'");
        st.close();
    }

    @After
    public void tearDown() throws Exception {
        conn.close();
    }

    /** Stored procedure EMPS(dept): the names of a department. */
    public static ResultSet emps(Connection c, String dept) throws SQLException {
        // The statement stays open because the returned result set depends on it.
        PreparedStatement ps = c.prepareStatement("SELECT NAME FROM EMP WHERE DEPT = ? ORDER BY NAME");
        ps.setString(1, dept);
        return ps.executeQuery();
    }

    /** Stored procedure MOVE_DEPT(id, dept). */
    public static void moveDept(Connection c, String id, String dept) throws SQLException {
        PreparedStatement ps = c.prepareStatement("UPDATE EMP SET DEPT = ? WHERE ID = ?");
        ps.setString(1, dept);
        ps.setString(2, id);
        ps.executeUpdate();
        ps.close();
    }

    private static List list(String... values) {
        return Arrays.asList(values);
    }

    /**
     * Takes alternating keys and values, so ("ID", "6", "NAME", "x") maps ID to 6 and NAME to x;
     * an odd count would fail at the last key.
     */
    private static HashMap map(String... keysAndValues) {
        HashMap map = new HashMap();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            map.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return map;
    }

    /**
     * Gives the first column of the first row, or null when the query finds no row.
     */
    private String single(String sql) throws Exception {
        return DBRecord.getSingleDataFromSQL(sql, conn);
    }

    private static String column(ResultSet rs) throws SQLException {
        StringBuffer sb = new StringBuffer();
        while (rs.next()) {
            sb.append(sb.length() > 0 ? "," : "").append(rs.getString(1));
        }
        return sb.toString();
    }

    private static String ids(List rows) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < rows.size(); i++) {
            sb.append(i > 0 ? "," : "").append(((Map) rows.get(i)).get("ID"));
        }
        return sb.toString();
    }

    @Test
    public void getListFromResultSetMapsRowsByColumn() throws Exception {
        // Sets ID 2's DEPT to NULL, so the read below shows how a NULL is turned into a map value.
        conn.createStatement().execute("UPDATE EMP SET DEPT = NULL WHERE ID = '2'");
        List rows = MainLib.getListFromResultSet(
                conn.createStatement().executeQuery("SELECT ID, DEPT FROM EMP WHERE ID IN ('1', '2') ORDER BY ID"));
        assertEquals(2, rows.size());
        assertEquals("IT", ((Map) rows.get(0)).get("DEPT"));
        // An SQL NULL is stored as an empty string, not as null.
        assertEquals("", ((Map) rows.get(1)).get("DEPT"));
        assertEquals("2", ((Map) rows.get(1)).get("ID"));
        ResultSet closed = conn.createStatement().executeQuery("SELECT ID FROM EMP");
        closed.close();
        try {
            // A closed result set makes the reader throw SQLException instead of returning an
            // empty list.
            MainLib.getListFromResultSet(closed);
            fail();
        } catch (SQLException expected) {
        }
    }

    @Test
    public void getConnectionLooksUpTheDataSource() throws Exception {
        // The data source is backed by H2's in-memory appDS database, and an unbound name throws
        // NamingException.
        assertTrue(conn.getMetaData().getURL().startsWith("jdbc:h2:mem:appDS"));
        try {
            DBEngine.getConnection("jdbc/missingDS");
            fail();
        } catch (NamingException expected) {
        }
    }

    @Test
    public void writesFromLiteralValues() throws Exception {
        // The execute* methods put map values into the SQL as they are, so each value must already
        // be a quoted literal.
        HashMap insert = map("ID", "'6'", "NAME", MainLib.getDBCleanString("Fajar"), "DEPT", "'OPS'");
        DBEngine.executeInsert("EMP", insert, DS);
        HashMap update = map("NAME", "'Fajri'", "DEPT", "'FIN'");
        DBEngine.executeUpdate("EMP", update, "ID = '6'", DS);
        assertEquals("Fajri FIN", single("SELECT NAME || ' ' || DEPT FROM EMP WHERE ID = '6'"));

        String merge = "MERGE INTO EMP A USING (SELECT '7' AS ID FROM DUAL) B ON (A.ID = B.ID)";
        HashMap mergeUpdate = map("NAME", "'Hana'");
        HashMap mergeInsert = map("ID", "'7'", "NAME", "'Gita'");
        // The first merge finds no row with ID 7 and inserts Gita; the second finds it and updates
        // the name to Hana.
        DBEngine.executeMerge(merge, mergeUpdate, mergeInsert, DS);
        assertEquals("Gita", single("SELECT NAME FROM EMP WHERE ID = '7'"));
        DBEngine.executeMerge(merge, mergeUpdate, mergeInsert, DS);
        assertEquals("Hana", single("SELECT NAME FROM EMP WHERE ID = '7'"));

        DBEngine.executeDelete("EMP", "ID = '6'", DS);
        assertNull(single("SELECT NAME FROM EMP WHERE ID = '6'"));

        // Maps holding only ID insert rows 8 and 9 with NULL NAME, one by a plain insert and one
        // by the insert branch of a merge, so two rows match.
        DBEngine.executeInsert("EMP", map("ID", "'8'"), DS);
        DBEngine.executeMerge(merge.replace("'7'", "'9'"), mergeUpdate, map("ID", "'9'"), DS);
        assertEquals("2", single("SELECT COUNT(*) FROM EMP WHERE ID IN ('8', '9') AND NAME IS NULL"));
    }

    @Test
    public void executeInsertAuditCopiesRowsWithTransaction() throws Exception {
        // Copies every source row matching the condition, where A is the source table alias,
        // adding the transaction type, the user and a transaction date; the two HR rows, 2 and 4,
        // are copied.
        DBEngine.executeInsertAudit("EMP", "EMP_AUDIT", "A.DEPT = 'HR'", CommonUtilProps.AUDIT_TRANS_UPDATE, "admin", DS);
        assertEquals("2", single("SELECT COUNT(*) FROM EMP_AUDIT"));
        assertEquals("4 Dewi UPDATE admin", single("SELECT ID || ' ' || NAME || ' ' || TRANS_TYPE || ' ' || CREATED_BY"
                + " FROM EMP_AUDIT WHERE ID = '4' AND TRANS_DATE IS NOT NULL"));
    }

    @Test
    public void writesWithBoundParameters() throws Exception {
        HashMap row = map("ID", "6", "NAME", "Fajar", "DEPT", "OPS");
        // Both forms return the update count; the data source form gets its own connection, and
        // the connection form uses the one it is given.
        assertEquals(1, DBEngine.doInsert(DS, "EMP", row));
        row.put("ID", "7");
        assertEquals(1, DBEngine.doInsert(conn, "EMP", row));
        HashMap set = map("NAME", "Fajri", "DEPT", "FIN");
        assertEquals(1, DBEngine.doUpdate(DS, "EMP", set, "ID = ?", list("6")));
        // After the previous update ID 6 is in FIN, so "DEPT = FIN OR ID = 7" matches rows 6 and 7
        // and the count is 2.
        assertEquals(2, DBEngine.doUpdate(conn, "EMP", set, "DEPT = ? OR ID = ?", list("FIN", "7")));
        assertEquals("Fajri FIN", single("SELECT NAME || ' ' || DEPT FROM EMP WHERE ID = '7'"));
        // An empty bound value is stored as NULL, as the next assert checks.
        assertEquals(1, DBEngine.doSql(DS, "UPDATE EMP SET NAME = ?, DEPT = ? WHERE ID = ?", list("Gita", "", "6")));
        assertEquals("Gita", single("SELECT NAME FROM EMP WHERE ID = '6' AND DEPT IS NULL"));
        assertEquals(1, DBEngine.doSql(conn, "DELETE FROM EMP WHERE ID = ?", list("7")));
        assertEquals(1, DBEngine.doDelete(conn, "EMP", "ID = ?", list("6")));
        // The HR rows 2 and 4 are deleted, leaving IDs 1, 3 and 5.
        assertEquals(2, DBEngine.doDelete(DS, "EMP", "DEPT = ?", list("HR")));
        assertEquals("1,3,5", column(conn.createStatement().executeQuery("SELECT ID FROM EMP ORDER BY ID")));
        // A map holding only the key column inserts a row with the other columns NULL.
        assertEquals(1, DBEngine.doInsert(conn, "EMP", map("ID", "8")));
    }

    @Test
    public void emptyValuesBecomeNullAndEmptyConditionsThrow() throws Exception {
        // An empty value in the row map is written as NULL.
        HashMap row = map("ID", "6", "NAME", "", "DEPT", "OPS");
        DBEngine.doInsert(conn, "EMP", row);
        assertEquals("OPS", single("SELECT DEPT FROM EMP WHERE ID = '6' AND NAME IS NULL"));
        HashMap set = map("NAME", "Andika", "DEPT", "");
        assertEquals(1, DBEngine.doUpdate(conn, "EMP", set, "ID = ?", list("1")));
        assertEquals("Andika", single("SELECT NAME FROM EMP WHERE ID = '1' AND DEPT IS NULL"));
        try {
            // An empty condition value throws before any SQL runs, and the message gives the
            // 1-based position of the parameter.
            DBEngine.doUpdate(conn, "EMP", set, "ID = ?", list(""));
            fail();
        } catch (Exception ex) {
            assertEquals("Parameter Condition of parameter 1 is null", ex.getMessage());
        }
        try {
            // A null condition value is refused too; the delete messages read "for" where the
            // update messages read "of parameter".
            DBEngine.doDelete(DS, "EMP", "ID = ? OR ID = ?", list("1", null));
            fail();
        } catch (Exception ex) {
            assertEquals("Parameter Condition for 2 is null", ex.getMessage());
        }
        // Five seed rows plus row 6 show that neither refused call changed the table: row 1 was
        // not deleted.
        assertEquals("6", single("SELECT COUNT(*) FROM EMP"));
    }

    @Test
    public void delCheckedDataDeletesEveryCheckedRow() throws Exception {
        // Every array element is deleted, the first included, unlike getCheckedData, which leaves
        // out the first element.
        DBEngine.delCheckedData(conn, "EMP", "ID", new String[] {"1", "2", "3"});
        assertEquals("4,5", column(conn.createStatement().executeQuery("SELECT ID FROM EMP ORDER BY ID")));
        DBEngine.delCheckedData(conn, "EMP", "ID", new String[] {"5"});
        assertEquals("4", column(conn.createStatement().executeQuery("SELECT ID FROM EMP ORDER BY ID")));
    }

    @Test
    public void storedProcedures() throws Exception {
        // doCallSP returns the procedure's result set, here the IT names in name order.
        assertEquals("Andi,Citra,Eko", column(DBEngine.doCallSP(DS, "{call EMPS(?)}", list("IT"))));
        assertEquals("Budi,Dewi", column(DBEngine.doCallSP(conn, "{call EMPS(?)}", list("HR"))));
        DBEngine.doCallProc(DS, "{call MOVE_DEPT(?, ?)}", list("1", "OPS"));
        assertEquals("OPS", single("SELECT DEPT FROM EMP WHERE ID = '1'"));
        try {
            // An empty procedure input is refused with its 1-based position, so MOVE_DEPT never
            // runs.
            DBEngine.doCallProc(conn, "{call MOVE_DEPT(?, ?)}", list("1", ""));
            fail();
        } catch (Exception ex) {
            assertEquals("Parameter Input for 2 is null", ex.getMessage());
        }
    }

    @Test
    public void getNewUUIDGivesNewHexEachCall() throws Exception {
        String uuid = DBEngine.getNewUUID();
        // 32 lowercase hex digits, with no dashes, and a different value on each call.
        assertTrue(uuid, uuid.matches("[0-9a-f]{32}"));
        assertNotEquals(uuid, DBEngine.getNewUUID());
    }

    @Test
    public void reads() throws Exception {
        List rows = DBRecord.getRecordList("SELECT ID, NAME FROM EMP WHERE DEPT = 'HR' ORDER BY ID", DS);
        assertEquals("2,4", ids(rows));
        assertEquals("Dewi", ((Map) rows.get(1)).get("NAME"));
        // The date format argument affects only date columns, so a text-only query returns the
        // same rows as getRecordList.
        assertEquals("3", ids(DBRecord.getCustomDateRecordList("SELECT ID FROM EMP WHERE NAME = 'Citra'", "dd/MM/yyyy", DS)));
        assertEquals("5", DBRecord.getSingleDataFromSQL("SELECT COUNT(*) FROM EMP", DS));
        // A query with no rows gives null.
        assertNull(DBRecord.getSingleDataFromSQL("SELECT NAME FROM EMP WHERE ID = '9'", conn));
        assertTrue(DBRecord.checkRecordExist("SELECT 1 FROM EMP WHERE ID = '1'", DS));
        assertFalse(DBRecord.checkRecordExist("SELECT 1 FROM EMP WHERE ID = '9'", DS));
        String sql = "SELECT NAME FROM EMP WHERE ID = ?";
        // getRecordDetail executes the prepared statement it is given, binding the list values in
        // order.
        assertEquals("Citra", column(DBRecord.getRecordDetail(conn.prepareStatement(sql), sql, list("3"))));
        sql = "SELECT NAME FROM EMP WHERE ID = '4'";
        assertEquals("Dewi", column(DBRecord.getRecordDetail(conn.prepareStatement(sql), sql)));
        // queryList returns maps keyed by column name, as getRecordList does.
        assertEquals("1,3,5", ids(DBRecord.queryList(conn, "SELECT ID FROM EMP WHERE DEPT = ? ORDER BY ID", list("IT"))));
    }

    @Test
    public void listForComboBox() throws Exception {
        // The KEY and VALUE aliases are read into lowercase "key" and "value" map entries.
        List combo = DBRecord.getListForComboBox("SELECT ID AS KEY, NAME AS VALUE FROM EMP WHERE DEPT = 'HR' ORDER BY ID", DS);
        assertEquals(2, combo.size());
        assertEquals("2", ((Map) combo.get(0)).get("key"));
        assertEquals("Dewi", ((Map) combo.get(1)).get("value"));
        combo = DBRecord.getListForComboBox("SELECT ID AS KEY, NAME AS VALUE FROM EMP WHERE DEPT = ? ORDER BY ID", list("IT"), DS);
        assertEquals(3, combo.size());
        assertEquals("Eko", ((Map) combo.get(2)).get("value"));
    }

    @Test
    public void formPagingMovesThroughThePages() throws Exception {
        PagingForm frm = new PagingForm();
        frm.setOrderBy("ID");
        frm.setMoveType("FIRST");
        // Five rows at two a page give three pages; FIRST loads page 1 and stores the totals in
        // the form.
        assertEquals("1,2", ids(DBRecord.getPagingRecordList(frm, "SELECT ID, NAME ", "FROM EMP", 2, DS)));
        assertEquals(1, frm.getCurrentPage());
        assertEquals(3, frm.getTotalPage());
        assertEquals(5, frm.getTotalRecord());
        frm.setMoveType("NEXT");
        assertEquals("3,4", ids(DBRecord.getPagingRecordList(frm, "SELECT ID, NAME ", "FROM EMP", 2, DS)));
        assertEquals(2, frm.getCurrentPage());
        frm.setMoveType("LAST");
        // LAST with DESC order goes to page 3, which in descending order holds only ID 1.
        frm.setOrderType("DESC");
        assertEquals("1", ids(DBRecord.getCustomDatePagingRecordList(frm, "SELECT ID ", "FROM EMP", 2, "dd/MM/yyyy", DS)));
        assertEquals(3, frm.getCurrentPage());
    }

    /** Moves a form positioned on page (2 rows a page) and returns the paging SQL. */
    private String move(PagingForm frm, String moveType, long page, String pageTable) throws Exception {
        // The form is set as if it had just shown page, with that page's row range, before
        // getPagingSql moves it.
        frm.setMoveType(moveType);
        frm.setCurrentPage(page);
        // For two rows a page, page 3 covers rows 5 to 6: 3 × 2 − 1 = 5 and 3 × 2 = 6.
        frm.setStartRec(page * 2 - 1);
        frm.setEndRec(page * 2);
        return PagingUtil.getPagingSql(frm, "SELECT ID ", pageTable, 2, conn);
    }

    @Test
    public void formPagingRules() throws Exception {
        PagingForm frm = new PagingForm();
        // PREV from page 3 goes to page 2, rows 3 to 4.
        assertTrue(move(frm, "PREV", 3, "FROM EMP").endsWith("BETWEEN 3 AND 4"));
        assertEquals(2, frm.getCurrentPage());
        // NEXT from page 1 and CURRENT on page 2 both end on rows 3 to 4.
        assertTrue(move(frm, "NEXT", 1, "FROM EMP").endsWith("BETWEEN 3 AND 4"));
        assertTrue(move(frm, "CURRENT", 2, "FROM EMP").endsWith("BETWEEN 3 AND 4"));
        // page 3 lies past the last page of four rows
        assertTrue(move(frm, "CURRENT", 3, "FROM EMP WHERE ID < '5'").endsWith("BETWEEN 3 AND 4"));
        // With IDs 1 to 4 there are only two pages, so CURRENT on page 3 is lowered to the last
        // page, 2.
        assertEquals(2, frm.getCurrentPage());
        assertEquals(2, frm.getTotalPage());

        // A selected page past the end, 9 of 3, is lowered to page 3, rows 5 to 6, and the select
        // field is cleared afterwards.
        frm.setSelectPage("9");
        assertTrue(move(frm, "SELECTPAGE", 1, "FROM EMP").endsWith("BETWEEN 5 AND 6"));
        assertEquals(3, frm.getCurrentPage());
        assertEquals("", frm.getSelectPage());
        // Page 0 is raised to page 1.
        frm.setSelectPage("0");
        assertTrue(move(frm, "SELECTPAGE", 2, "FROM EMP").endsWith("BETWEEN 1 AND 2"));
        // A page number that is not a number falls back to page 1 and sets the error message.
        frm.setSelectPage("abc");
        assertTrue(move(frm, "SELECTPAGE", 2, "FROM EMP").endsWith("BETWEEN 1 AND 2"));
        assertEquals("Page number is invalid.", frm.getErrMsg());

        // An empty result has 0 records but still counts as 1 page.
        move(frm, "FIRST", 2, "FROM EMP WHERE 1 = 0");
        assertEquals(0, frm.getTotalRecord());
        assertEquals(1, frm.getTotalPage());
    }

    @Test
    public void getPagingSqlClosesItsStatements() throws Exception {
        final List statements = new ArrayList();
        // The proxy forwards every call to the real connection and records each Statement it hands
        // out, so the test can check the statement is closed.
        Connection recording = (Connection) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[] {Connection.class}, new InvocationHandler() {
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        Object result = method.invoke(conn, args);
                        if (result instanceof Statement) {
                            statements.add(result);
                        }
                        return result;
                    }
                });
        PagingForm frm = new PagingForm();
        frm.setMoveType("FIRST");
        PagingUtil.getPagingSql(frm, "SELECT ID ", "FROM EMP", 2, recording);
        // getPagingSql opens exactly one statement, for the row count, and has closed it by the
        // time it returns.
        assertEquals(1, statements.size());
        assertTrue(((Statement) statements.get(0)).isClosed());
    }

    @Test
    public void sortKeysAreChecked() throws Exception {
        PagingForm frm = new PagingForm();
        // A comma list of columns, with table prefixes and directions, is accepted, and so is an
        // order type with NULLS LAST; both go into the inner ORDER BY before the closing bracket.
        frm.setOrderBy("DEPT DESC, E.ID");
        frm.setOrderType("DESC NULLS LAST");
        assertTrue(move(frm, "FIRST", 1, "FROM EMP E").contains(" ORDER BY DEPT DESC, E.ID DESC NULLS LAST)"));
        // An order key containing a statement separator is refused with IllegalArgumentException
        // before any SQL runs.
        frm.setOrderBy("ID; DROP TABLE EMP");
        try {
            move(frm, "FIRST", 1, "FROM EMP");
            fail();
        } catch (IllegalArgumentException expected) {
        }
        try {
            // The order type is checked too: a bracket and a comment marker are refused.
            PagingUtil.getPagingSqlList("SELECT ID ", "FROM EMP", 2, 1, "ID", "DESC) --");
            fail();
        } catch (IllegalArgumentException expected) {
        }
        // A null order key leaves out the ORDER BY clause completely.
        assertFalse(PagingUtil.getPagingSqlList("SELECT ID ", "FROM EMP", 2, 1, null, "DESC").contains("ORDER BY"));
        frm.setOrderBy(null);
        // Paging still works through the form when no order key is set.
        assertEquals("3", ids(DBRecord.getPagingRecordList(frm, "SELECT ID ", "FROM EMP WHERE ID = '3'", 2, DS)));
    }

    @Test
    public void pagingWithBoundParameters() throws Exception {
        PagingForm frm = new PagingForm();
        frm.setOrderBy("ID");
        frm.setMoveType("FIRST");
        // The bound parameters are used both for the count and for the page, so the three IT rows
        // make two pages.
        assertEquals("1,3", ids(DBRecord.getPagingRecordList(frm, "SELECT ID, NAME ", "FROM EMP WHERE DEPT = ?", list("IT"), 2, DS)));
        assertEquals(1, frm.getCurrentPage());
        assertEquals(2, frm.getTotalPage());
        assertEquals(3, frm.getTotalRecord());
        frm.setMoveType("NEXT");
        assertEquals("5", ids(DBRecord.getPagingRecordList(frm, "SELECT ID, NAME ", "FROM EMP WHERE DEPT = ?", list("IT"), 2, DS)));
        assertEquals(2, frm.getCurrentPage());
        frm.setMoveType("SELECTPAGE");
        // A selected page past the end is lowered to the last page here as well, page 2.
        frm.setSelectPage("9");
        assertEquals("5", ids(DBRecord.getPagingRecordList(frm, "SELECT ID, NAME ", "FROM EMP WHERE DEPT = ?", list("IT"), 2, DS)));
        assertEquals(2, frm.getCurrentPage());
    }

    @Test
    public void getNextPageNoStaysWithinThePages() {
        PagingForm frm = new PagingForm();
        frm.setTotalPage(3);
        frm.setCurrentPage(1);
        frm.setMoveType("PREV");
        // PREV on page 1 and NEXT on the last page stay where they are.
        assertEquals(1, PagingUtil.getNextPageNo(frm));
        frm.setCurrentPage(3);
        frm.setMoveType("NEXT");
        assertEquals(3, PagingUtil.getNextPageNo(frm));
        // The move type is matched ignoring case, so "last" works like "LAST".
        frm.setMoveType("last");
        assertEquals(3, PagingUtil.getNextPageNo(frm));
        frm.setMoveType("SELECTPAGE");
        // An invalid selected page gives page 1 and sets the error message.
        frm.setSelectPage("x");
        assertEquals(1, PagingUtil.getNextPageNo(frm));
        assertEquals("Page number is invalid.", frm.getErrMsg());
    }
}
