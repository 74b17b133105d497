/*
 * Acts as an application calling the library: it creates an EMPLOYEE table on the jdbc/appDS data
 * source, fills it, changes one row, and prints the rows, a key/value list and two pages of
 * results. It takes the logging setup from the config file named by the icossme.app.config system
 * property. Each step runs on its own with only the data source name, so the order is set by the
 * data alone: the table must exist before the inserts, and the rows before the reads.
 */
import bca.util.common.MainLib;
import bca.util.common.UtilLog;
import bca.util.database.DBEngine;
import bca.util.database.DBRecord;
import bca.util.paging.PagingForm;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * A caller of the library doing the application server's part: the data source jdbc/appDS
 * comes from stubs/ and the logging config from system property icossme.app.config.
 */
public class Example {

    public static void main(String[] args) throws Exception {
        String dsName = "jdbc/appDS";
        UtilLog.loadLogger(false);

        DBEngine.doSql(dsName, "CREATE TABLE EMPLOYEE (ID VARCHAR2(10), NAME VARCHAR2(50), DEPT VARCHAR2(10))", null);
        // The empty DEPT of row 4 is written as NULL by doInsert, which the update below then
        // replaces with HR.
        String[][] rows = {{"1", "Andi", "IT"}, {"2", "Budi", "HR"}, {"3", "Citra", "IT"}, {"4", "Dewi", ""}};
        for (int i = 0; i < rows.length; i++) {
            HashMap valueMap = new HashMap();
            valueMap.put("ID", rows[i][0]);
            valueMap.put("NAME", rows[i][1]);
            valueMap.put("DEPT", rows[i][2]);
            DBEngine.doInsert(dsName, "EMPLOYEE", valueMap);
        }
        HashMap literalMap = new HashMap();
        // executeInsert puts map values into the SQL text as they are, so each one must already be
        // an SQL literal; getDBCleanString trims, doubles single quotes and wraps the value in
        // quotes.
        literalMap.put("ID", MainLib.getDBCleanString("5"));
        literalMap.put("NAME", MainLib.getDBCleanString("Eko"));
        literalMap.put("DEPT", MainLib.getDBCleanString("FIN"));
        DBEngine.executeInsert("EMPLOYEE", literalMap, dsName);

        HashMap updateMap = new HashMap();
        updateMap.put("DEPT", "HR");
        List condition = new ArrayList();
        condition.add("4");
        // The condition list binds to the placeholders in order, so "4" fills "ID = ?".
        DBEngine.doUpdate(dsName, "EMPLOYEE", updateMap, "ID = ?", condition);

        System.out.println("Rows: " + DBRecord.getRecordList("SELECT ID, NAME, DEPT FROM EMPLOYEE ORDER BY ID", dsName));
        // The KEY and VALUE aliases become the "key" and "value" entries of each map in the list.
        System.out.println("Combo: " + DBRecord.getListForComboBox("SELECT ID AS KEY, NAME AS VALUE FROM EMPLOYEE ORDER BY ID", dsName));

        PagingForm frm = new PagingForm();
        // With five rows and two rows a page there are three pages: FIRST shows IDs 1 and 2 on
        // page 1, and NEXT shows 3 and 4 on page 2.
        frm.setOrderBy("ID");
        String[] moves = {"FIRST", "NEXT"};
        for (int i = 0; i < moves.length; i++) {
            frm.setMoveType(moves[i]);
            // The select part ends in a space because it is joined directly to the FROM part.
            List page = DBRecord.getPagingRecordList(frm, "SELECT ID, NAME ", "FROM EMPLOYEE", 2, dsName);
            System.out.println(moves[i] + ": page " + frm.getCurrentPage() + " of " + frm.getTotalPage() + " " + page);
        }
    }
}
