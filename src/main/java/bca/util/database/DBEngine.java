/*
 * Static JDBC helpers that look up a DataSource by JNDI name and run INSERT, UPDATE, DELETE,
 * MERGE, free SQL and stored-procedure calls. The execute* methods write map values straight into
 * the SQL text. The do* methods put a "?" marker for each non-empty value, write the literal NULL
 * for empty ones, and then bind the values in the same key order. Every overload that takes a
 * dsName gets a connection from getConnection and closes it in a finally block; overloads that
 * take a Connection leave closing and committing to the caller. Log lines go to
 * UtilLog.BCA_UTIL_LOGGER only when that field is non-null.
 */
package bca.util.database;

import bca.util.Tool;
import bca.util.common.MainLib;
import bca.util.common.UtilLog;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import javax.naming.InitialContext;
import javax.sql.DataSource;
import javax.sql.rowset.CachedRowSet;
import javax.sql.rowset.RowSetProvider;

/**
 * DBEngine Class.
 * 
 * 
 */

public class DBEngine {

	/**
	 * Marker written into the statement wherever doInsert or doUpdate will later bind a value with
	 * setString.
	 */
	private static final String PARAMIN = "?";
	private static final String NEWLINE = "\n";
	private static final String OPENBRACKET = "(";
	/**
	 * The trailing space keeps whatever is appended after the bracket, such as the VALUES keyword
	 * in executeMerge, from touching it.
	 */
	private static final String CLOSEBRACKET = ") ";
	private static final String COMMA = ", ";
	private static final String SPACES = " ";
	private static final String EQUAL = "=";
	
	/** 
	* Method getConnection.
	* 
	* @param dsName JNDI name of the data source.
	* @return Connection
	*/
	public static Connection getConnection(String dsName) throws Exception {
		// The connection comes from the DataSource found under dsName; the caller owns it and must
		// close it.
		Connection conn = null;

		// Get an Initial Context
		InitialContext ctx = new InitialContext();
		try {
			DataSource ds = (DataSource) ctx.lookup(dsName);
			conn = ds.getConnection();
		} finally {
			// Closing the naming context in finally frees the context even when the lookup fails;
			// the connection already obtained stays open.
			ctx.close();
		}
		return conn;
	}

	/** 
	* Method insertData.
	* 
	* @param ps PreparedStatement object.
	* @param sql SQL.
	*/
	public static void insertData(PreparedStatement ps, String sql) throws SQLException {
		// The sql argument is used only for this log line; ps must already be prepared from that
		// text with every parameter set. The row count from executeUpdate is discarded.
		if (UtilLog.BCA_UTIL_LOGGER != null)
		{
			UtilLog.BCA_UTIL_LOGGER.info("Insert Data " + NEWLINE + sql + NEWLINE);
		}
		ps.executeUpdate();
	}

	/** 
	* Method updateData.
	* 
	* @param ps PreparedStatement object.
	* @param sql SQL.
	*/
	public static void updateData(PreparedStatement ps, String sql) throws SQLException {
		if (UtilLog.BCA_UTIL_LOGGER != null)
		{
			UtilLog.BCA_UTIL_LOGGER.info("Update Data " + NEWLINE + sql + NEWLINE);
		}
		ps.executeUpdate();
	}		

	/** 
	* Method deleteData.
	* 
	* @param ps PreparedStatement object.
	* @param sql SQL.
	*/
	public static void deleteData(PreparedStatement ps, String sql) throws SQLException {
		if (UtilLog.BCA_UTIL_LOGGER != null)
		{
			UtilLog.BCA_UTIL_LOGGER.info("Delete Data " + NEWLINE + sql + NEWLINE);
		}
		ps.executeUpdate();
	}		
	
	/** 
	* Method mergeData.
	* 
	* @param ps PreparedStatement object.
	* @param sql SQL.
	*/
	public static void mergeData(PreparedStatement ps, String sql) throws SQLException {
		if (UtilLog.BCA_UTIL_LOGGER != null)
		{
			UtilLog.BCA_UTIL_LOGGER.info("Merge Data " + NEWLINE + sql + NEWLINE);
		}
		ps.executeUpdate();
	}		
	
	/** 
	* Method delCheckedData.
	* 
	* @param conn Connection, tableName, columnName, checkedData.
	*/
	public static void delCheckedData(Connection conn, String tableName, String columnName, String[] checkedData) throws SQLException {
		
		// The string returned by MainLib.getCheckedDataInString goes inside IN (...) unchanged, so
		// it must already be valid list text for columnName.
		String id = MainLib.getCheckedDataInString(checkedData);
		
		StringBuffer sb = new StringBuffer();
		sb.append("DELETE FROM ").append(tableName).append(" WHERE ").append(columnName).append(" IN (").append(id).append(")");
		
		String sql = sb.toString();
		// Nothing is bound, because the whole statement, including the IN list, is already in the
		// text.
		PreparedStatement ps = conn.prepareStatement(sql);
		try {
			deleteData(ps, sql);
		} finally {
			// The statement is closed in finally even if the delete throws; conn stays open and
			// uncommitted work is left to the caller.
			ps.close();
		}
	}
	
	/** 
	* Method executeInsert.
	* 
	* @param String tableName, HashMap valueMap, String dsName.
	*/
	public static void executeInsert(String tableName, HashMap valueMap, String dsName) throws Exception
	{
		StringBuffer sbColumn = new StringBuffer();
		StringBuffer sbValue = new StringBuffer();
		StringBuffer sbFinal = new StringBuffer();
		// count is compared with the map size to pick the first entry, which opens the bracket,
		// and the last entry, which closes it. For {A="1", B="2"} the columns become "(\nA, \nB\n)
		// " and the values "(\n1, \n2\n) ". An empty map adds no brackets, and the text then ends
		// just after VALUES.
		int valueMapSize = valueMap.size();
        int count = 1;	
        String sql = null;
		
        Set keys = valueMap.keySet();
        Iterator iter = keys.iterator();
        
        while (iter.hasNext()) {
            Object key = iter.next();
            // Values are spliced into the SQL text as they are, so each must already be an SQL
            // literal or expression, for example a quoted string. A value that is not a String
            // throws ClassCastException.
            String value = (String) valueMap.get(key);
            
                       	
            // Column and value buffers are filled in the same pass, so the nth column always lines
            // up with the nth value, whatever order the HashMap yields.
            if(count == 1){
            	sbColumn.append(OPENBRACKET).append(NEWLINE);
            	sbValue.append(OPENBRACKET).append(NEWLINE);
            }
            if (count == valueMapSize){
            	sbColumn.append((String)key).append(NEWLINE).append(CLOSEBRACKET);
            	sbValue.append(value).append(NEWLINE).append(CLOSEBRACKET);
            }else{
            	sbColumn.append((String)key).append(COMMA).append(NEWLINE);
            	sbValue.append(value).append(COMMA).append(NEWLINE);            	
            }
            
            count++;
        }
        sbFinal.append("INSERT INTO ").append(tableName).append(SPACES).append(NEWLINE).append(sbColumn).append(NEWLINE).append("VALUES").append(NEWLINE).append(sbValue);
        sql = sbFinal.toString();
        
        Connection conn = null;
		// The connection is opened only after the SQL text is built, so a failure while building
		// never opens one.
		conn = getConnection(dsName);
		try
		{
			PreparedStatement ps = conn.prepareStatement(sql);
	        insertData(ps, sql);	        
	        ps.close();
		} finally {
			// The connection is closed here whether or not the insert succeeded; it runs in the
			// data source's default commit mode.
			conn.close();
		}
     
	}
		
	/** 
	* Method executeUpdate.
	* 
	* @param String tableName, HashMap valueMap, String condition, String dsName.
	*/
	public static void executeUpdate(String tableName, HashMap valueMap, String condition, String dsName) throws Exception
	{
		StringBuffer sbKeyValue = new StringBuffer();
		StringBuffer sbFinal = new StringBuffer();
		// Pairs are joined with "," and a newline, and the last pair gets only a newline. For
		// {A="'x'", B="2"} the text is "A='x',\nB=2\n" followed by "WHERE \n" and the condition.
		int valueMapSize = valueMap.size();
        int count = 1;	
        String sql = null;
		
        Set keys = valueMap.keySet();
        Iterator iter = keys.iterator();
        
        while (iter.hasNext()) {
            Object key = iter.next();
            String value = (String) valueMap.get(key);
            
            if (count == valueMapSize){
            	sbKeyValue.append((String)key).append(EQUAL).append(value).append(NEWLINE);
            }else{
            	sbKeyValue.append((String)key).append(EQUAL).append(value).append(",").append(NEWLINE);
            }
            
            count++;
        }
        // The WHERE keyword is always written, so condition must be a non-empty predicate without
        // the word WHERE.
        sbFinal.append("UPDATE ").append(tableName).append(" SET ").append(NEWLINE).append(sbKeyValue).append("WHERE ").
        		append(NEWLINE).append(condition);
        
        
        sql = sbFinal.toString();
        
        Connection conn = null;
		conn = getConnection(dsName);
	
	try
	{
		PreparedStatement ps = conn.prepareStatement(sql);
        updateData(ps, sql);	        
        ps.close();
	} finally {
		conn.close();
	}
     
	}
	
	/** 
	* Method executeDelete.
	* 
	* @param String tableName, String condition, String dsName.
	*/
	public static void executeDelete(String tableName, String condition, String dsName) throws Exception
	{
		StringBuffer sbFinal = new StringBuffer();
        
        // tableName and condition are placed into the text unchanged, and no parameters are bound,
        // so condition must not contain "?" markers.
        sbFinal.append("DELETE FROM ").append(tableName).append(SPACES).append(NEWLINE).append("WHERE ").append(NEWLINE).append(condition);
        String sql = sbFinal.toString();
        
        Connection conn = null;
		conn = getConnection(dsName);
	
	try
	{
		PreparedStatement ps = conn.prepareStatement(sql);
        deleteData(ps, sql);	        
        ps.close();
	} finally {
		conn.close();
	}
     
	}
	
	/** 
	* Method executeMerge.
	* 
	* @param String sqlMergeMain, HashMap mapUpdate, HashMap mapInsert, String dsName.
	*/
	public static void executeMerge(String sqlMergeMain, HashMap mapUpdate, HashMap mapInsert, String dsName) throws Exception
	{
		// sqlMergeMain is placed first and must hold everything that comes before WHEN MATCHED;
		// this method adds only the two WHEN branches.
		StringBuffer sbFinal = new StringBuffer();
		StringBuffer sbUpdate = new StringBuffer();
		StringBuffer sbInsertColumn = new StringBuffer();
		StringBuffer sbInsertValue = new StringBuffer();
		String sql = null;
		
		int mapUpdateSize = mapUpdate.size();
        int countUpdate = 1;
		
		Set keysUpdate = mapUpdate.keySet();
        Iterator iterUpdate = keysUpdate.iterator();
        
        while (iterUpdate.hasNext()) {
            Object key = iterUpdate.next();
            String value = (String) mapUpdate.get(key);
            
            // The SET list is built the same way as in executeUpdate: the last pair gets no
            // trailing comma.
            if (countUpdate == mapUpdateSize){
            	sbUpdate.append((String)key).append(EQUAL).append(value).append(NEWLINE);
            }else{
            	sbUpdate.append((String)key).append(EQUAL).append(value).append(",").append(NEWLINE);
            }
            
            countUpdate++;
        }
        
        int mapInsertSize = mapInsert.size();
        int countInsert = 1;
        
        Set keysInsert = mapInsert.keySet();
        Iterator iterInsert = keysInsert.iterator();
        
        while (iterInsert.hasNext()) {
        	Object key = iterInsert.next();
            String value = (String) mapInsert.get(key);
        	
        	// The insert column and value lists use the same first and last bracket logic as
        	// executeInsert, so both maps must be non-empty to give complete brackets.
        	if(countInsert == 1){
            	sbInsertColumn.append(OPENBRACKET).append(NEWLINE);
            	sbInsertValue.append(OPENBRACKET).append(NEWLINE);
            }
            if (countInsert == mapInsertSize){
            	sbInsertColumn.append((String)key).append(NEWLINE).append(CLOSEBRACKET);
            	sbInsertValue.append(value).append(NEWLINE).append(CLOSEBRACKET);
            }else{
            	sbInsertColumn.append((String)key).append(COMMA).append(NEWLINE);
            	sbInsertValue.append(value).append(COMMA).append(NEWLINE);            	
            }
        	
        	countInsert++;
        }
        
        // Final layout: sqlMergeMain, then WHEN MATCHED THEN UPDATE SET with the pairs, then WHEN
        // NOT MATCHED THEN INSERT with the column list, VALUES and the value list.
        sbFinal.append(sqlMergeMain).append(NEWLINE).append("WHEN MATCHED THEN UPDATE SET ").append(NEWLINE).append(sbUpdate).
        	append("WHEN NOT MATCHED THEN INSERT ").append(NEWLINE).append(sbInsertColumn).append(NEWLINE).append("VALUES").append(NEWLINE).append(sbInsertValue);
                
        sql = sbFinal.toString();
        
        Connection conn = null;
		conn = getConnection(dsName);
	
	try
	{
		PreparedStatement ps = conn.prepareStatement(sql);
        mergeData(ps, sql);	        
        ps.close();
	} finally {
		conn.close();
	}
     
	}
	
	/** 
	* Method executeInsertAudit.
	* 
	* @param String mainTableName, String auditTableName, String condition, String transType,
	*        String auditCreatedBy, String dsName.
	*/
	public static void executeInsertAudit (String mainTableName, String auditTableName, String condition, String transType, 
			String auditCreatedBy, String dsName) throws Exception
	{
		StringBuffer sbFinal = new StringBuffer();
        String sql = null;
        
        // Copies every column of the matching main-table rows, then adds transType, the database's
        // SYSDATE and auditCreatedBy. The audit table must therefore have the main table's columns
        // in the same order, followed by those three.
        sbFinal.append("INSERT INTO ").append(auditTableName).append(" SELECT A.*, ?, SYSDATE, ?")
        .append(" FROM ").append(mainTableName).append(" A WHERE ").append(condition);
        
        sql = sbFinal.toString();
        
        Connection conn = null;
		conn = getConnection(dsName);
	
	try
	{
		PreparedStatement ps = conn.prepareStatement(sql);
		// Indexes follow the select list: 1 is transType, 2 is auditCreatedBy. No other marker is
		// bound, so condition must not add its own "?" markers.
		ps.setString(1, transType);
		ps.setString(2, auditCreatedBy);
        insertData(ps, sql);
        ps.close();
	} finally {
		conn.close();
	}
     
	}
	
	/**
	 * getNewUUID
	 * 
	 * @return String
	 * @throws Exception
	 */
	public static synchronized String getNewUUID() throws Exception
	{
		String newUUID = null;

		// The 36-character text form of a random UUID loses its four hyphens here, leaving 32
		// hexadecimal characters.
		newUUID = UUID.randomUUID().toString().replaceAll("-","");

		return newUUID;
	}

	/**
	 * Do insert...
	 *  
	 * @param conn Connection object.
	 * @param tableName Table Name to insert into.
	 * @param valueMap HashMap containing column name to insert into and column value to be inserted.
	 * @return Result of the executeUpdate method.
	 * @throws Exception Exception object.
	 */
	public static int doInsert(Connection conn, String tableName, HashMap valueMap)
	throws Exception
	{
		// Works in two passes over the same key set. The first pass writes "?" for each non-empty
		// value and NULL for null or "". The second binds only the non-empty values, so the nth
		// marker receives the nth non-empty value. Example: {A="1", B="", C="3"} gives "(\n?,
		// \nNULL, \n?\n) ", then setString(1,"1") and setString(2,"3").
		int result = 0;
		StringBuffer sbColumn = new StringBuffer();
		StringBuffer sbValue = new StringBuffer();
		StringBuffer sbFinal = new StringBuffer();
		int valueMapSize = valueMap.size();
        int count = 1;	
        String sql = null;
		
        Set keys = valueMap.keySet();
        Iterator iter = keys.iterator();
        
        PreparedStatement ps = null;
        String parameterIn = null;
        
        List tmp = new ArrayList();
        
        while (iter.hasNext()) 
        {
            Object key = iter.next();
            String value = (String) valueMap.get(key);
            
            // An empty string is treated like null and becomes the NULL literal, so an empty
            // string can never be stored through this method.
            if((value != null) && (!"".equals(value))) {
            	parameterIn = PARAMIN;
            } else {
            	parameterIn = "NULL";
            } 
            	                       	
            if(count == 1){
            	sbColumn.append(OPENBRACKET).append(NEWLINE);
            	sbValue.append(OPENBRACKET).append(NEWLINE);
            }
            if (count == valueMapSize){
            	sbColumn.append((String)key).append(NEWLINE).append(CLOSEBRACKET);
            	sbValue.append(parameterIn).append(NEWLINE).append(CLOSEBRACKET);
            }else{
            	sbColumn.append((String)key).append(COMMA).append(NEWLINE);
            	sbValue.append(parameterIn).append(COMMA).append(NEWLINE);
            }
            
            count++;
        }
        
        sbFinal.append("INSERT INTO ").append(tableName).append(SPACES).append(NEWLINE).
        		append(sbColumn).append(NEWLINE).append("VALUES").append(NEWLINE)
        		.append(sbValue);
        sql = sbFinal.toString();
        
        // count is reused as the 1-based JDBC parameter index for the binding pass.
        count = 1;
        try {	
			ps = conn.prepareStatement(sql); 
			// A fresh iterator over the same unmodified map repeats the first pass's key order,
			// which keeps markers and values matched.
			iter = keys.iterator();
	        while (iter.hasNext()) 
	        {
	            Object key = iter.next();
	            String value = (String) valueMap.get(key);
	            
	            if((value != null) && (!"".equals(value))) 
	            {
		            ps.setString(count, value);
		            // tmp holds only the bound values and is used only for the debug line below.
		            tmp.add(value);
		            count++;
	            }
	        }
	        
	        Object[] paramIn = tmp.toArray();
	        String parameter = Tool.implode(paramIn, ",");
	        
	        if(UtilLog.BCA_UTIL_LOGGER != null)
	        {
	        	UtilLog.BCA_UTIL_LOGGER.debug(
	        			new StringBuilder()
	        			.append("Statement  : ").append(sql).append(NEWLINE)
	        			.append("Parameters : [").append(parameter).append("]")
	        			.toString()
	        		);
	        }
        
			// Returns the row count; nothing is committed here, so commit mode is up to the
			// caller's connection.
			result = ps.executeUpdate();
		} finally {
			if (ps != null)
			{
				ps.close();
			}
		}
			
		return result;
	}
	
	/**
	 * Do insert
	 * 
	 * @param dsName String, JDBC Datasource's name.
	 * @param tableName Table name to insert into.
	 * @param valueMap HashMap of key and value pair...
	 * @return Result of the executeUpdate method.
	 * @throws Exception Exception object.
	 */
	public static int doInsert(String dsName, String tableName, HashMap valueMap)
	throws Exception
	{
 		// con stays null if getConnection throws, and the null check keeps finally from calling
 		// close on it.
 		Connection con = null; 
		int result = 0;
		try {
			con = getConnection(dsName);
			result = doInsert(con, tableName, valueMap);
		} finally {
			if(con != null)
			{
				con.close();
			}
		}
		
		return result;
	}
	
	/**
	 * Do update.
	 * 
	 * @param conn Connection object.
	 * @param tableName Table name.
	 * @param valueMap Key and value pair for SET part of SQL UPDATE statement
	 * @param condition SQL's WHERE condition (without the word "WHERE")
	 * @param paramCondition Parameters for the SQL's WHERE condition.
	 * @return Result of the executeUpdate method.
	 * @throws Exception Exception object.
	 */
	public static int doUpdate(Connection conn, String tableName, HashMap valueMap, String condition, List paramCondition)
	throws Exception
	{
		// Binding works as in doInsert, and lastIndex counts the non-empty SET values so condition
		// parameters start right after them. Example: {A="x", B=""} with condition "ID=?" and
		// ["7"] gives "A=?, \nB=NULL\nWHERE \nID=?", then setString(1,"x") and setString(2,"7").
		int result = 0;
		StringBuffer sbKeyValue = new StringBuffer();
		StringBuffer sbFinal = new StringBuffer();
		int valueMapSize = valueMap.size();
        int count = 1;	
        String sql = null;
		
        Set keys = valueMap.keySet();
        Iterator iter = keys.iterator();
        
        int lastIndex = 0;
        String parameterIn = null;
        
        List tmp = new ArrayList();
        
        while (iter.hasNext()) 
        {
            Object key = iter.next();
            String value = (String) valueMap.get(key);
            
            if((value != null) && (!"".equals(value)))
            {
            	// lastIndex is raised only for values that will get a marker, so it equals the
            	// number of "?" markers in the SET list.
            	parameterIn = PARAMIN;
            	lastIndex++;
            } 
            else 
            {
            	parameterIn = "NULL";
            }
            
            if (count == valueMapSize)
            {
            	sbKeyValue.append((String)key).append(EQUAL).append(parameterIn).append(NEWLINE);
            }else{
            	sbKeyValue.append((String)key).append(EQUAL).append(parameterIn).append(COMMA).append(NEWLINE);
            }
            
            count++;
        }
        
        sbFinal.append("UPDATE ").append(tableName).append(" SET ").append(NEWLINE).append(sbKeyValue)
        	.append("WHERE ").append(NEWLINE).append(condition);
        
        sql = sbFinal.toString();
        
        PreparedStatement ps = null;
        
		try
		{
			ps = conn.prepareStatement(sql);
			
			iter = keys.iterator();
			count = 1;
	        while (iter.hasNext()) 
	        {
	            Object key = iter.next();
	            String value = (String) valueMap.get(key);
	            if((value != null) && (!"".equals(value)))
	            {
		            ps.setString(count, value);   
		            tmp.add(value);
		            count++;
	            }
	        }
	        
	        // condition parameters follow the SET parameters
	        if (paramCondition != null)
			{
				int size = paramCondition.size();
				for (int i = 0; i < size; i++)
				{
					String valCondition = (String) paramCondition.get(i);					
					
					lastIndex = lastIndex + 1;
					// A null or empty condition parameter throws before execution, and the message
					// gives its 1-based position; the statement is still closed in finally.
					if(valCondition == null || "".equals(valCondition))
					{
						throw new Exception("Parameter Condition of parameter " + (i + 1) + " is null");
					}
					else
					{
						ps.setString(lastIndex, valCondition);
					}
				}
			}
	        
	        Object[] paramIn = tmp.toArray();
	        // A null paramCondition is treated as an empty array so the log line can still be
	        // built.
	        Object[] con = paramCondition != null ? paramCondition.toArray() : new Object[0];
	        String parameter = Tool.implode(paramIn, ",");
	        // A comma is always placed between the SET values and the condition values in the log
	        // text, even when one side is empty.
	        parameter = parameter + "," + Tool.implode(con, ",");
	        
	        if(UtilLog.BCA_UTIL_LOGGER != null)
	        {
	        	UtilLog.BCA_UTIL_LOGGER.debug(
	        			new StringBuilder()
	        			.append("Statement  : ").append(sql).append(NEWLINE)
	        			.append("Parameters : [").append(parameter).append("]")
	        			.toString()
	        		);
	        }
			
			result = ps.executeUpdate();
		} finally {
			if (ps != null)
			{
				ps.close();
			}
		}
				
		return result;
	}
	
	/**
	 * Do update
	 * 
	 * @param dsName String, JDBC Datasource's name.
	 * @param tableName Table name.
	 * @param valueMap HashMap of key and value pair...
	 * @param condition SQL's WHERE condition (without the word "WHERE")
	 * @param paramCondition Parameters for the SQL's WHERE condition.
	 * @return Result of the executeUpdate method.
	 * @throws Exception Exception object.
	 */
	public static int doUpdate(String dsName, String tableName, HashMap valueMap, String condition, List paramCondition)
	throws Exception
	{
 		Connection con = null; 
		int result = 0;
		try {
			con = getConnection(dsName);
			result = doUpdate(con, tableName, valueMap, condition, paramCondition);
		} finally {
			if(con != null)
			{
				con.close();
			}
		}
		
		return result;
	}

	/**
	* Method doSql.
	* 
	* @param String dsName, String sql, List paramInput.
	* @return int.
	*/
	public static int doSql(String dsName, String sql, List paramInput) throws Exception {
		int result = 0;
		Connection con = null;
		try
		{
			con = getConnection(dsName);
			// With auto-commit off, the work inside doSql is committed only when it returns
			// normally.
			con.setAutoCommit(false);
			result = doSql(con, sql, paramInput);
			con.commit();
		} finally {
			if (con != null)
			{
				// rollback always runs before close. After a successful commit nothing is pending,
				// and after an exception it undoes the uncommitted work.
				con.rollback();
				con.close();
			}
		}
		return result;
	}
	
	/**
	 * Do SQL statement (INSERT, DELETE , UPDATE). 
	 * It does not support SELECT statement without using ResultSet
     * as it needs to close.
	 * 
	 * @param con Connection object
	 * @param sql SQL statement
	 * @param paramInput Input parameters needed.
	 * @return Result of the executeUpdate method. 
	 * @throws Exception Exception object.
	 */
	public static int doSql(Connection con, String sql, List paramInput) throws Exception {
		// Parameters are bound by list position starting at 1. Unlike doDelete and the procedure
		// calls, a null or "" entry is bound as SQL NULL of type VARCHAR instead of being
		// rejected. The debug line is written before binding, and only when paramInput is
		// non-null.
		int result = 0;
		PreparedStatement ps = con.prepareStatement(sql);
		try
		{
			if (paramInput != null) 
			{
				Object[] arr = paramInput.toArray();
			    String parameter = Tool.implode(arr, ",");
			    
			    if(UtilLog.BCA_UTIL_LOGGER != null)
			    { 
			        	UtilLog.BCA_UTIL_LOGGER.debug(
			        			new StringBuilder()
			        			.append("Statement  : ").append(sql).append(NEWLINE)
			        			.append("Parameters : [").append(parameter).append("]")
			        			.toString()
			        		);
			    }			    
				
				int size = paramInput.size();
				for (int i = 0; i < size; i++) 
				{
					String param = (String) paramInput.get(i);
					if(param != null && !"".equals(param))
					{
						ps.setString(i + 1, param);  
					}
					else
					{
						ps.setNull(i + 1, Types.VARCHAR);
					}
				}
			}
			// Returns the update count; committing is left to whoever owns con.
			result = ps.executeUpdate();
		} finally {
			ps.close();
		}
		return result;
	}
	
	/**
	 * Do delete
	 * @param conn Connection object.
	 * @param tableName Table name.
	 * @param condition SQL's WHERE condition (without the word "WHERE")
	 * @param paramCondition Parameters for the SQL's WHERE condition.
	 * @return Result of the executeUpdate method.
	 * @throws Exception Exception object.
	 */
	public static int doDelete(Connection conn, String tableName, String condition, List paramCondition)
	throws Exception
	{
		int result = 0;
		StringBuffer sbFinal = new StringBuffer();
        
        // The condition is required because WHERE is always written; its "?" markers are filled
        // from paramCondition in list order.
        sbFinal.append("DELETE FROM ").append(tableName).append(SPACES).append(NEWLINE).append("WHERE ").append(NEWLINE).append(condition);
        String sql = sbFinal.toString();
        
        PreparedStatement ps = conn.prepareStatement(sql);
		try
		{
			if (paramCondition != null)
			{
				int size = paramCondition.size();
				for (int i = 0; i < size; i++)
				{
					String value = (String) paramCondition.get(i);
					// A null or empty parameter aborts the delete with an exception before
					// anything runs, and finally still closes the statement.
					if(value == null || "".equals(value))
					{
						throw new Exception("Parameter Condition for " + (i+1) + " is null");
					}
					else
					{
						ps.setString(i + 1, value);
					}
				}
			}
			
			Object[] arr = paramCondition != null ? paramCondition.toArray() : new Object[0];
		    String parameter = Tool.implode(arr, ",");
		    
		    if(UtilLog.BCA_UTIL_LOGGER != null)
		    {
		        	UtilLog.BCA_UTIL_LOGGER.debug(
		        			new StringBuilder()
		        			.append("Statement  : ").append(sql).append(NEWLINE)
		        			.append("Parameters : [").append(parameter).append("]")
		        			.toString()
		        		);
		    }		    
			
			result = ps.executeUpdate();
		} finally {
			ps.close();
		}
				
		return result;
	}

	/**
	 * Do delete
	 * 
	 * @param dsName String, JDBC Datasource's name.
	 * @param tableName Table name.
	 * @param condition SQL's WHERE condition (without the word "WHERE")
	 * @param paramCondition Parameters for the SQL's WHERE condition.
	 * @return Result of the executeUpdate method.
	 * @throws Exception Exception object.
	 */
	public static int doDelete(String dsName, String tableName, String condition, List paramCondition) 
	throws Exception
	{
		int result = 0;
 		// This overload does not change auto-commit, so the delete takes effect according to the
 		// data source's default commit mode.
 		Connection con = null; 
		try {
			con = getConnection(dsName);
			result = doDelete(con, tableName, condition, paramCondition);
		} finally {
			if(con != null)
			{
				con.close();
			}
		}
		
		return result;
	}

	/**
	 * ResultSet doCallSP. (Call Stored Procedure) 
	 * @param conn Connection object
	 * @param sqlString SQL string.
	 * @param paramInput Input parameters needed.
	 * @return Result of the executeQuery method. 
	 * @throws Exception Exception object.
	 */
	public static ResultSet doCallSP(Connection conn, String sqlString, List paramInput) throws Exception {
		// sqlString is prepared as a callable statement, and every list entry is bound as an input
		// string at its 1-based position; null or "" entries throw before the call. executeQuery
		// requires the call to produce a result set.
		ResultSet result = null;
		CallableStatement cs = conn.prepareCall(sqlString);
		
		try
		{
			if (paramInput != null)
			{
				int size = paramInput.size();
				for (int i = 0; i < size; i++) 
				{
					String value = (String) paramInput.get(i);
					if(value == null || "".equals(value))
					{
						throw new Exception("Parameter Input for " + (i + 1) + " is null");
					}
					else
					{
						cs.setString(i + 1, value);  
					}
				}
			}
			
			Object[] arr = paramInput != null ? paramInput.toArray() : new Object[0];
		    String parameter = Tool.implode(arr, ",");
		    
		    if(UtilLog.BCA_UTIL_LOGGER != null)
		    {
		        	UtilLog.BCA_UTIL_LOGGER.debug(
		        			new StringBuilder()
		        			.append("Statement  : ").append(sqlString).append(NEWLINE)
		        			.append("Parameters : [").append(parameter).append("]")
		        			.toString()
		        		);
		    }		    
			
			// rows are copied so that they outlive the statement and the connection
			CachedRowSet rows = RowSetProvider.newFactory().createCachedRowSet();
			// populate reads every row into memory, so memory use grows with the size of the
			// result.
			rows.populate(cs.executeQuery());
			result = rows;
		} finally {
			cs.close();
		}
		
		return result;
	}
	
	/**
	 * ResultSet doCallSP. (Call Stored Procedure) 
	 * @param dsName String, JDBC Datasource's name.
	 * @param sqlString SQL string.
	 * @param paramInput Input parameters needed.
	 * @return Result of the executeQuery method. 
	 * @throws Exception Exception object.
	 */
	public static ResultSet doCallSP(String dsName, String sqlString, List paramInput) throws Exception {
		// The rowset returned by the inner doCallSP holds its own copy of the rows, so closing con
		// in finally leaves the result readable.
		ResultSet result = null;
		Connection con = null;
		try {
			con = getConnection(dsName);
			result = doCallSP(con, sqlString, paramInput);
		} finally {
			if(con != null)
			{
				con.close();
			}
		}
		
		return result;
	}	
	
	/**
	 * doCallProc. (Call Procedure) 
	 * @param conn Connection object
	 * @param sqlString SQL string.
	 * @param paramInput Input parameters needed.
	 * @throws Exception Exception object.
	 */
	public static void doCallProc(Connection conn, String sqlString, List paramInput) throws Exception {
		// Binds input parameters the same way as doCallSP, but uses execute and discards any
		// results. No output parameters are registered, so OUT values cannot be read through this
		// method.
		CallableStatement cs = conn.prepareCall(sqlString);
		
		try
		{
			if (paramInput != null)
			{
				int size = paramInput.size();
				for (int i = 0; i < size; i++) 
				{
					String value = (String) paramInput.get(i);
					if(value == null || "".equals(value))
					{
						throw new Exception("Parameter Input for " + (i + 1) + " is null");
					}
					else
					{
						cs.setString(i + 1, value);  
					}
				}
			}
			
			Object[] arr = paramInput != null ? paramInput.toArray() : new Object[0];
		    String parameter = Tool.implode(arr, ",");
		    
		    if(UtilLog.BCA_UTIL_LOGGER != null)
		    {
		        	UtilLog.BCA_UTIL_LOGGER.debug(
		        			new StringBuilder()
		        			.append("Statement  : ").append(sqlString).append(NEWLINE)
		        			.append("Parameters : [").append(parameter).append("]")
		        			.toString()
		        		);
		    }
			
			// execute accepts calls that return no result set, which executeQuery in doCallSP
			// would not.
			cs.execute();
		} finally {
			cs.close();
		}
	}
	
	/**
	 * doCallProc. (calls Procedure)
	 * @param dsName String, JDBC Datasource's name.
	 * @param sqlString SQL string.
	 * @param paramInput Input parameters needed.
	 * @throws Exception Exception object.
	 */
	public static void doCallProc(String dsName, String sqlString, List paramInput) throws Exception {
		// Opens a connection only for this call and closes it in finally, including when parameter
		// checks or the call itself throw.
		Connection con = null;
		try {
			con = getConnection(dsName);
			doCallProc(con, sqlString, paramInput);
		} finally {
			if(con != null)
			{
				con.close();
			}
		}
	}		
	
}
