/*
 * Static helpers for cleaning input before it goes into SQL text, converting between strings,
 * java.util.Date and java.sql.Date, formatting numbers and strings, copying files and reading a
 * ResultSet into maps. The convert* date methods catch parse errors and map null or empty input to
 * null or "". stringToDate, stringToSQLDate and dateToString let exceptions through. The SQL
 * builders double single quotes and drop "--" and "%" from the text they embed.
 */
package bca.util.common;

import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.apache.log4j.Logger;

public class MainLib {

    // 1. General Utilities
    
    public static String getCleanString(String input) {
        String output = "";
        // Removes every "--" and trims; null gives "", and " a--b " gives "ab".
        output = (input != null ? input.replaceAll("--", "").trim() : "");
        return output;
    }

    public static String getCleanNumber(String input) {
        String output = "0";
        // Null or "" gives "0". Otherwise it strips "%", "--" and commas and doubles single
        // quotes, so "1,234.5%" gives "1234.5". The empty check runs before trimming, so "  "
        // gives "".
        output = (input != null && !input.equals("") ? input.replaceAll("%", "").replaceAll("--", "").replaceAll("'","''").replaceAll(",", "").trim() : "0");
        return output;
    }
    
    public static String getDBCleanString(String input){
        String output = "null";
        // Returns a quoted SQL literal with quotes doubled, so "O'Brien" gives "'O''Brien'"; null
        // gives the unquoted text null.
        output = (input != null ? "'" + input.replaceAll("%", "").replaceAll("--", "").replaceAll("'","''").trim()+"'" : "null");
        return output;
    }
    
    public static String getDBCleanNumber(String input){
        String output = "null";
        // Same cleaning as getCleanNumber, but null or "" gives the text null.
        output = (input != null && !input.equals("") ? input.replaceAll("%", "").replaceAll("--", "").replaceAll("'","''").replaceAll(",", "").trim() : "null");
        return output;
    }

    public static String getDBDate(String input, String dateFormat){
        //output for ora: to_date('18/09/2014','dd/mm/yyyy')
        String output=null;
        if (input != null){
            // Builds a TO_DATE call from the cleaned input and dateFormat. dateFormat is inserted
            // unchanged, and null input returns Java null rather than the text null.
            output = "TO_DATE('" + input.replaceAll("%", "").replaceAll("--", "").replaceAll("'","''").trim() + "','" + dateFormat + "')";
        } 
        return output;
    }    
    
    public static String convertBoolToString(boolean input){
        String output = (input?"1":"0");
        return output;
    }    
    
    public static String convertSQLDateToString(Date dateValue, String dateFormat) {
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        // A null date gives "".
        String retval = !"".equals(dateValue) && null != dateValue ? sdf.format(dateValue) : "";

        return retval;
    }

    public static String convertDateToString(java.util.Date dateValue, String dateFormat) {
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        String retval = !"".equals(dateValue) && null != dateValue ? sdf.format(dateValue) : "";

        return retval;
    }

    public static Date convertStringToSQLDate(String dateValue, String dateFormat) {
        Date retval = null;
        String dateValueFinal = null;
        
        if (dateValue !=  null  && !"".equals(dateValue)) {
            // Goes through "yyyy-MM-dd" text because java.sql.Date.valueOf accepts only that form.
            dateValueFinal = convertDateToString(convertStringToDate(dateValue, dateFormat),"yyyy-MM-dd");
            // an unparsable date gives "" and stays null
            retval = !"".equals(dateValueFinal) ? Date.valueOf(dateValueFinal) : null;
        } else {
            retval = null;
        }
        
        return retval;
    }

    public static java.util.Date convertStringToDate(String dateValue, String dateFormat) {
        java.util.Date retval = null;
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);

        try {
            if (!"".equals(dateValue) && dateValue != null) {
                // SimpleDateFormat is lenient by default, so a day past the month's end rolls into
                // the next month instead of failing. A ParseException is printed and gives null.
                retval = sdf.parse(dateValue); //String to util date type
            } else {
                retval = null;
            }
        } catch (ParseException ex) {
            ex.printStackTrace();
        }

        return retval;
    }

    public static String getCheckedDataInString(String[] checkedData) {
        StringBuffer dataId = new StringBuffer();
        for (int i = 0; i < checkedData.length; i++) {
            if (i == 0) {
                // Builds a quoted, comma-separated list with quotes doubled, a line break before
                // the first item and one after each item. {"a","b"} gives "\n'a'\n,'b'\n", and an
                // empty array gives "".
                dataId = dataId.append("\n").append("'").append(escapeQuotes(checkedData[i])).append("'").append("\n");
            } else {
                dataId = dataId.append(",'").append(escapeQuotes(checkedData[i])).append("'").append("\n");
            }
        }
        String id = dataId.toString();

        return id;
    }

    public static String getFormattedNumber(double number, String numberFormat) {
        String retval = null;
        DecimalFormat decimalFormat = null;

        try {
            decimalFormat = new DecimalFormat(numberFormat);
            // A bad pattern is printed and gives null; 1234.5 with "0.00" gives "1234.50".
            retval = decimalFormat.format(number);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return retval;
    }
    
    public static String convertNullString(String input, String alternateValueForNull) {
        String retval = input;
        
        if (input == null) {
            retval = alternateValueForNull;
        }
        
        return retval;
    }
    
    public static String camelCaseFirstWord(String input) {
        String retval = input;
        
        if (input != null && !"".equals(input)) {
            // Upper-cases only the first character and lower-cases all the rest, so "hELLO wORLD"
            // gives "Hello world".
            retval = input.substring(0, 1).toUpperCase() + input.substring(1).toLowerCase();
        }
        
        return retval;
    }
    
    public static String generateParamInput(String input) {
        // Trims and adds a trailing "%" for a prefix match, so "abc " gives "abc%"; null or ""
        // gives null.
        String output = input != null && !"".equals(input) ? input.trim() + "%" : null;
        return output;
    }    

    public static void copyFile(String fromLocation, String toLocation) throws IOException {
        File inputFile = new File(fromLocation);
        File outputFile = new File(toLocation);

        // The reader opens before the try, so a missing source throws before the target is
        // created. The target is overwritten and copied one char at a time in the platform
        // charset.
        FileReader in = new FileReader(inputFile);
        FileWriter out = null;
        int c;

        try {
            out = new FileWriter(outputFile);
            while ((c = in.read()) != -1) {
                out.write(c);
            }
        } finally {
            in.close();
            if (out != null) {
                out.close();
            }
        }
    }

    public static List getListFromResultSet(ResultSet rs) throws SQLException {
        List listData = new ArrayList();
        try {
            ResultSetMetaData metaData = rs.getMetaData();
            int cols = metaData.getColumnCount();
            HashMap map = null;
            while (rs.next()) {
                map = new HashMap();
                for (int i = 1; i <= cols; i++) {
                    // Keys are column names and values are strings, with SQL NULL stored as "". A
                    // repeated column name keeps the last value. A SQLException is printed and
                    // rethrown.
                    map.put(metaData.getColumnName(i), rs.getString(i) != null ? rs.getString(i) : "");
                }
                listData.add(map);
                map = null;
            }
            metaData = null;
        } catch (SQLException ex) {
            ex.printStackTrace();
            throw ex;
        } catch (Exception ex) {
            // Any other exception is printed and swallowed, and the rows read so far are returned.
            ex.printStackTrace();
        }
        return listData;
    }
    
    public static Logger getLogger(String category, String logFilePattern,
            String consolePattern, String logFileLocation,
            String maxLogFileSize, int maxLogBackupIndex, String logLevel) {
        // Delegates to CommonLog.getLogger with the fourth argument fixed to "Y"; UtilLog passes
        // "N" there.
        return CommonLog.getLogger(category, logFilePattern, consolePattern, "Y",
                logFileLocation, maxLogFileSize, maxLogBackupIndex, logLevel);
    }    
    
    /**
     * Unlike convertStringToDate, a parse failure is thrown to the caller. This method,
     * stringToSQLDate and dateToString have no null or empty handling.
     */
    public static java.util.Date stringToDate(String dateValue, String dateFormat) throws Exception {
        java.util.Date retval = null;
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);

        retval = sdf.parse(dateValue); //String to util date type

        return retval;
    }

    public static Date stringToSQLDate(String dateValue, String dateFormat) throws Exception {
        Date retval = null;
        dateValue = dateToString(stringToDate(dateValue, dateFormat), "yyyy-MM-dd");
        retval = Date.valueOf(dateValue);

        return retval;
    }

    public static String dateToString(java.util.Date dateValue, String dateFormat) throws Exception {
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        String retval = sdf.format(dateValue);

        return retval;
    }

    public static String sqlDateToString(Date dateValue, String dateFormat) throws Exception {
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormat);
        String retval = null != dateValue && !"".equals(dateValue) ? sdf.format(dateValue) : "";

        return retval;
    }
    
    public static String getCheckedData(String[] checkedData) {
        StringBuffer dataId = new StringBuffer();
        // Starts at index 1, so the first element is always skipped: {"x","a","b"} gives
        // "'a','b'", and an array of one element or none gives "". A null element becomes 'null',
        // since StringBuffer appends null as that text.
        for (int i = 1; i < checkedData.length; i++) {
            if (i == 1) {
                dataId = dataId.append("'").append(escapeQuotes(checkedData[i])).append("'");
            } else {
                dataId = dataId.append(",'").append(escapeQuotes(checkedData[i])).append("'");
            }
        }
        String id = dataId.toString();
        return id;
    }    

    private static String escapeQuotes(String value) {
        return value == null ? null : value.replace("'", "''");
    }

    public static String paddingString(String s, int n, char c, boolean paddingLeft) {
        StringBuffer str = new StringBuffer(s);
        int strLength = str.length(); 
        // Pads s to length n, in front or behind; an n not above the current length returns s
        // unchanged. For "ab" with n=5 padding left, i runs 0 to 5 and inserts while i < 3, giving
        // three pads. Padding right appends while i > 2, also three.
        if (n > 0 && n > strLength) {
            for (int i = 0; i <= n; i++) {
                if (paddingLeft) {
                    if (i < (n - strLength))
                        str.insert(0, c);
                }
                else {
                    if (i > strLength)  
                        str.append(c); 
                } 
            }
        }

        return str.toString();
    }
    
    public static boolean isValidDate(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat("dd/MM/yyyy");
        java.util.Date testDate = null;
        try {
            testDate = sdf.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
            return false;
        }
        // Parsing alone is lenient, so the text must also survive a round trip. A day without its
        // leading zero, or one past the month's end, reformats differently and gives false.
        if (!sdf.format(testDate).equals(date)) {
            System.out.println("The date that you provided is invalid. " + testDate + " - " + date);
            return false;
        }
        return true;
    }

    public static boolean isStringNumeric( String x) {
        try {
            // Accepts anything Double.parseDouble takes after trimming, such as "1e3", "NaN" or
            // "-Infinity". Null input throws inside the try and gives false.
            Double.parseDouble(x.trim());
        } catch (Exception e) {
            return false;
        }
        
        return true;
    }
}
