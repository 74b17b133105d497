/*
 * Runs SQL against a named data source and returns rows as lists of HashMaps keyed by column name,
 * with every value turned into a String or null. Most public methods take a connection from
 * DBEngine, run one statement, and close the connection in a finally block. The paged variants
 * first ask PagingUtil for SQL that covers only the requested page. The overload taking a
 * PagingForm runs a count query, works out the page number, and writes it back to the form before
 * it fetches the rows.
 */
package bca.util.database;

import bca.util.Tool;
import bca.util.common.MainLib;
import bca.util.common.UtilLog;
import bca.util.paging.PagingForm;
import bca.util.paging.PagingUtil;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class DBRecord {

	/**
	 * Dates are read as driver text and rewritten in dateFormat. NUMBER columns keep their full
	 * BigDecimal text, and other columns use getString. An empty result gives an empty list, never
	 * null.
	 */
	public static List getCustomDateRecordList(String sql, String dateFormat, String dsName) throws Exception{
		List listData = new ArrayList();
		Connection conn = null;
		//MODE debug
		if (UtilLog.BCA_UTIL_LOGGER != null) UtilLog.BCA_UTIL_LOGGER.debug("Statement  : "+sql);
		// The connection is taken before the try, so if getConnection throws there is nothing to
		// close.
		conn = DBEngine.getConnection(dsName);
		try{
			PreparedStatement ps = conn.prepareStatement(sql);
			ResultSet rs = ps.executeQuery();
			ResultSetMetaData metaData = rs.getMetaData();
			int cols = metaData.getColumnCount();
			while(rs.next()){
				HashMap map = new HashMap();
				Date dat = null;
				String datStr = null;
				for(int i=1; i<=cols; i++){
					// Type names are upper-cased before the match, so a driver that reports "date"
					// in lower case still takes this branch.
					if("DATE".equals(metaData.getColumnTypeName(i).toUpperCase())){
						// The column's text form is parsed with the pattern "yyyy-MM-dd HH:mm" and
						// then formatted again in the caller's dateFormat.
						dat = MainLib.convertStringToDate(rs.getString(i), "yyyy-MM-dd HH:mm");
						datStr = MainLib.convertDateToString(dat, dateFormat);
						map.put(metaData.getColumnName(i), datStr);
					}
					else if("NUMBER".equals(metaData.getColumnTypeName(i).toUpperCase())){
						// Reading NUMBER as BigDecimal keeps every digit that a double would round
						// away, and SQL NULL stays null instead of becoming "0".
						BigDecimal val = rs.getBigDecimal(i);
						map.put(metaData.getColumnName(i), val != null ? String.valueOf(val) : null);
					}
					else{
						// Keys come from getColumnName, so two columns with the same name leave
						// only the later value in the map.
						map.put(metaData.getColumnName(i), rs.getString(i));
					}
				}
				listData.add(map);
			}
			//CLOSE ResultSet & ps
			rs.close();
			ps.close();
		}finally{
			conn.close();
		}
		return listData;
	}

	/**
	 * Same as getCustomDateRecordList, with the date format fixed to dd-MMM-yyyy.
	 */
	public static List getRecordList(String sql, String dsName) throws Exception{
		List listData = getCustomDateRecordList(sql, "dd-MMM-yyyy", dsName);
		return listData;
	}

	/**
	 * The connection opened here is only handed to PagingUtil to build the page SQL. getRecordList
	 * then opens a second connection from dsName to run it, so two are held at once.
	 */
	public static List getPagingRecordList(Object frm, String sql, String pageTable, int pageMultiply, String dsName) throws Exception{
		List listData = null;
		Connection conn = null;
		conn = DBEngine.getConnection(dsName);
		try{
			String sqlFinal = PagingUtil.getPagingSql(frm, sql, pageTable, pageMultiply, conn);
			listData = DBRecord.getRecordList(sqlFinal, dsName);
		}finally{
			conn.close();
		}
		return listData;
	}

	/**
	 * Same two-connection flow as getPagingRecordList, except the rows use the caller's
	 * dateFormat.
	 */
	public static List getCustomDatePagingRecordList(Object frm, String sql, String pageTable, int pageMultiply, String dateFormat, String dsName) throws Exception{
		List listData = null;
		Connection conn = null;
		conn = DBEngine.getConnection(dsName);
		try{
			String sqlFinal = PagingUtil.getPagingSql(frm, sql, pageTable, pageMultiply, conn);
			listData = DBRecord.getCustomDateRecordList(sqlFinal, dateFormat, dsName);
		}finally{
			conn.close();
		}
		return listData;
	}

	/**
	 * The query must return columns labelled KEY and VALUE. They are copied into lower-case "key"
	 * and "value" entries, one map per row.
	 */
	public static List getListForComboBox(String sql, String dsName) throws Exception{
		List listData = new ArrayList();
		Connection conn = null;
		conn = DBEngine.getConnection(dsName);
		try{
			PreparedStatement ps = conn.prepareStatement(sql);
			ResultSet rs = ps.executeQuery();
			while(rs.next()){
				HashMap map = new HashMap();
				map.put("key", rs.getString("KEY"));
				map.put("value", rs.getString("VALUE"));
				listData.add(map);
			}
			//CLOSE ResultSet & ps
			rs.close();
			ps.close();
		}finally{
			conn.close();
		}
		return listData;
	}

	/**
	 * Each element of paramInput is cast to String and bound to placeholder i+1 in list order. A
	 * non-String element throws ClassCastException, and a null list binds nothing.
	 */
	public static List getListForComboBox(String sql, List paramInput, String dsName) throws Exception{
		List listData = new ArrayList();
		Connection conn = null;
		conn = DBEngine.getConnection(dsName);
		try{
			PreparedStatement ps = conn.prepareStatement(sql);
			if (paramInput!=null){
				int size = paramInput.size();
				for (int i=0; i<size; i++){
					String param = (String)paramInput.get(i);
					ps.setString(i+1, param);
				}
			}
			ResultSet rs = ps.executeQuery();
			while(rs.next()){
				HashMap map = new HashMap();
				map.put("key", rs.getString("KEY"));
				map.put("value", rs.getString("VALUE"));
				listData.add(map);
			}
			//CLOSE ResultSet & ps
			rs.close();
			ps.close();
		}finally{
			conn.close();
		}
		return listData;
	}
	/**
	 * Only logs and executes. The caller supplies a prepared ps and must close both ps and the
	 * returned ResultSet.
	 */
	public static ResultSet getRecordDetail(PreparedStatement ps, String sql) throws SQLException{
		if (UtilLog.BCA_UTIL_LOGGER != null) UtilLog.BCA_UTIL_LOGGER.debug("Statement  : "+sql);
		ResultSet rs = ps.executeQuery();
		return rs;
	}
	/**
	 * Returns true as soon as the first row exists and never reads past it. The SQL is run as
	 * given, with no parameters.
	 */
	public static boolean checkRecordExist(String sql, String dsName) throws Exception {
		if (UtilLog.BCA_UTIL_LOGGER != null) UtilLog.BCA_UTIL_LOGGER.debug("Statement  : "+sql);
		boolean retval = false;
		Connection conn = null;
		conn = DBEngine.getConnection(dsName);
		try{
			PreparedStatement ps = conn.prepareStatement(sql);
			ResultSet rs = ps.executeQuery();
			if(rs.next()){
				retval = true;
			}
			//CLOSE ResultSet & ps
			rs.close();
			ps.close();
		}finally{
			conn.close();
		}
		return retval;
	}

	/**
	 * Returns column 1 of the first row. The result is null both when no row comes back and when
	 * that value is SQL NULL.
	 */
	public static String getSingleDataFromSQL(String sql, String dsName) throws Exception {
		String retval = null;
		Connection conn = null;
		conn = DBEngine.getConnection(dsName);
		try{
			PreparedStatement ps = conn.prepareStatement(sql);
			ResultSet rs = ps.executeQuery();
			if(rs.next()){
				retval = rs.getString(1);
			}
			//CLOSE ResultSet & ps
			rs.close();
			ps.close();
		}finally{
			conn.close();
		}
		return retval;
	}

	/**
	 * The count query and the page query share one connection, so both see the same data source.
	 * Both bind the same paramInput, so the placeholders in the count SQL and the page SQL must
	 * line up with that list.
	 */
	public static List getPagingRecordList(PagingForm frm, String sql, String pageTable, List paramInput, int pageMultiply, String dsName) throws Exception{
		List listData = null;
		Connection conn = null;
		conn = DBEngine.getConnection(dsName);
		try{
			/** COUNT TOTAL RECORD **/
			String sqlCount = PagingUtil.getPagingSqlCount(pageTable);
			String parameter = null;
			if (paramInput!=null){
				Object tmp[] = paramInput.toArray();
				parameter = Tool.implode(tmp, ",");
			}
			if (UtilLog.BCA_UTIL_LOGGER != null) UtilLog.BCA_UTIL_LOGGER.debug("Statement  : "+sqlCount+"\n"+"Parameters : ["+parameter+"]");

			// totalPage is ceil(totalRecord / pageMultiply). For example, 25 rows at 10 per page
			// gives ceil(2.5) = 3 pages. pageMultiply has to be above zero for this to be a page
			// count.
			long totalRecord = queryCount(conn, sqlCount, paramInput);

			/** COUNT TOTAL PAGE  **/
			long totalPage = (long)Math.ceil((double)totalRecord/(double)pageMultiply);

			/** CALCULATE next PAGE **/
			PagingUtil.setPagingProperties(frm, totalRecord, totalPage);
			// The page asked for by PagingUtil is capped at totalPage. Asking for page 5 of 3
			// lands on 3, and with no rows totalPage is 0, so any positive request becomes page 0.
			long nextPageNo = PagingUtil.getNextPageNo(frm);
			// next page limit based on total page
			nextPageNo = nextPageNo > totalPage ? totalPage : nextPageNo;
			// assign current page based on next page value(paging properties)
			frm.setCurrentPage(nextPageNo);

			/** QUERY LIST **/
			String sqlList = PagingUtil.getPagingSqlList(sql, pageTable, pageMultiply, nextPageNo, frm.getOrderBy(), frm.getOrderType());
			if (UtilLog.BCA_UTIL_LOGGER != null) UtilLog.BCA_UTIL_LOGGER.debug("Statement  : "+sqlList+"\n"+"Parameters : ["+parameter+"]");
			// Rows come back with DATE columns formatted as dd-MMM-yyyy and read through getDate,
			// not through string parsing.
			listData = queryList(conn, sqlList, paramInput, "dd-MMM-yyyy");

		}finally{
			conn.close();
		}
		return listData;
	}

	/**
	 * Reads the TOTALRECORD column of the first row and returns 0 when no row comes back. It
	 * closes its own ResultSet and statement but leaves conn open for the caller.
	 */
	private static long queryCount(Connection conn, String sqlCount, List paramInput) throws Exception{
		PreparedStatement ps = null;
		long result = 0;
		try{
			ps = conn.prepareStatement(sqlCount);
			if (paramInput!=null){
				int size = paramInput.size();
				for (int i=0; i<size; i++){
					String param = (String)paramInput.get(i);
					ps.setString(i+1, param);
				}
			}
			ResultSet rs = ps.executeQuery();
			try{
				if(rs.next()){
					result = rs.getLong("TOTALRECORD");
				}
			}finally{
				rs.close();
			}
		}finally{
			if (ps != null) ps.close();
		}
		return result;
	}

	/**
	 * Builds the same column-typed maps as getCustomDateRecordList, with two differences: it binds
	 * String parameters, and it reads DATE columns with getDate so no text pattern is needed. conn
	 * is never closed here.
	 */
	private static List queryList(Connection conn, String sqlList, List paramInput, String dateFormat) throws Exception{
		List result = new ArrayList();
		PreparedStatement ps = null;
		ResultSet rs = null;
		String parameter = null;
		try{
			ps = conn.prepareStatement(sqlList);
			if (paramInput!=null){
				Object tmp[] = paramInput.toArray();
				parameter = Tool.implode(tmp, ",");
				int size = paramInput.size();
				for (int i=0; i<size; i++){
					String param = (String)paramInput.get(i);
					ps.setString(i+1, param);
				}
			}
			if (UtilLog.BCA_UTIL_LOGGER != null) UtilLog.BCA_UTIL_LOGGER.debug("Statement  : "+sqlList+"\n"+"Parameters : ["+parameter+"]");
			rs = ps.executeQuery();
			ResultSetMetaData metaData = rs.getMetaData();
			int cols = metaData.getColumnCount();
			while(rs.next()){
				HashMap map = new HashMap();
				Date dat = null;
				String datStr = null;
				for(int i=1; i<=cols; i++){
					if("DATE".equals(metaData.getColumnTypeName(i).toUpperCase())){
						dat = rs.getDate(i);
						// For DATE columns, getDate yields java.sql.Date, which MainLib formats
						// like any java.util.Date.
						datStr = MainLib.convertDateToString(dat, dateFormat);
						map.put(metaData.getColumnName(i), datStr);
					}
					else if("NUMBER".equals(metaData.getColumnTypeName(i).toUpperCase())){
						BigDecimal val = rs.getBigDecimal(i);
						map.put(metaData.getColumnName(i), val != null ? String.valueOf(val) : null);
					}
					else{
						map.put(metaData.getColumnName(i), rs.getString(i));
					}
				}
				result.add(map);
			}
			rs.close();
		}finally{
			if (ps != null) ps.close();
		}
		return result;
	}

	/**
	 * Public entry for running a page query on a connection the caller already holds, with dates
	 * formatted as dd-MMM-yyyy.
	 */
	public static List queryList(Connection conn, String sqlList, List paramInput) throws Exception{
	return queryList(conn, sqlList, paramInput, "dd-MMM-yyyy");
	}

	/**
	 * Binds each String from paramInput to placeholder i+1, then logs the SQL with the
	 * comma-joined parameters and executes. The statement and the returned ResultSet stay open for
	 * the caller.
	 */
	public static ResultSet getRecordDetail(PreparedStatement ps, String sql, List paramInput) throws SQLException{
		String parameter = null;
		if (paramInput!=null){
			int size = paramInput.size();
			Object tmp[] = paramInput.toArray();
			parameter = Tool.implode(tmp, ",");
			for (int i=0; i<size; i++){
				String param = (String)paramInput.get(i);
				ps.setString(i+1, param);
			}
		}
		if (UtilLog.BCA_UTIL_LOGGER != null) UtilLog.BCA_UTIL_LOGGER.debug("Statement  : "+sql+"\n"+"Parameters : ["+parameter+"]");
		ResultSet rs = ps.executeQuery();
		return rs;
	}

	/**
	 * Works on the caller's connection and leaves it open. It closes only its own statement and
	 * result set.
	 */
	public static String getSingleDataFromSQL(String sql, Connection conn) throws Exception {
		String retval = null;
		PreparedStatement ps = conn.prepareStatement(sql);
		try{
			ResultSet rs = ps.executeQuery();
			if(rs.next()){
				retval = rs.getString(1);
			}
			rs.close();
		}finally{
			ps.close();
		}
		return retval;
	}

}
