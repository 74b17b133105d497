/*
 * JUnit checks for the common helpers: spelling numbers in Indonesian, the combo box lists,
 * cleaning values for SQL, converting dates, padding text, copying and appending files, reading
 * XML, and the two ways of building loggers. The logger tests send System.out into a buffer and
 * write their configs and logs into a temporary folder. Those that load UtilLog set the shared
 * UtilLog.BCA_UTIL_LOGGER back to null afterwards, so that later tests do not log through their
 * setup.
 */
package bca.util.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import bca.util.database.DBEngine;
import bca.util.database.DBRecord;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.DateFormatSymbols;
import java.util.HashMap;
import java.util.Map;

import org.apache.log4j.Logger;
import org.jdom.Document;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class CommonTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * A new buffer is made for each test, because JUnit creates a fresh instance for every test
     * method.
     */
    private final ByteArrayOutputStream console = new ByteArrayOutputStream();

    /** Sends System.out to the console buffer until the returned stream is set back. */
    private PrintStream captureOut() {
        PrintStream out = System.out;
        // Autoflush is on, so each println reaches the buffer at once.
        System.setOut(new PrintStream(console, true));
        return out;
    }

    private static String read(File file) throws Exception {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    private File write(String text) throws Exception {
        File file = tmp.newFile();
        Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
        return file;
    }

    /** Loads UtilLog from a config that logs category to log at threshold. */
    private void loadLogger(String category, File log, String threshold) throws Exception {
        // The config places the settings under config/bca.utility/logging, which UtilLog reads
        // from the file that the system property names. The file pattern puts the level before
        // each message, which is why later asserts look for text like "DEBUG Statement".
        File config = write("<config><bca.utility><logging><category>" + category + "</category>"
                + "<log.pattern>%p %m%n</log.pattern><console.pattern>%m%n</console.pattern>"
                + "<file>" + log.getPath() + "</file><max.file.size>1MB</max.file.size>"
                + "<max.backup.index>1</max.backup.index><threshold>" + threshold + "</threshold>"
                + "</logging></bca.utility></config>");
        System.setProperty("icossme.app.config", config.getPath());
        UtilLog.loadLogger(true);
    }

    @Test
    public void sayNumberMainSaysTheNumberInIndonesian() {
        PrintStream out = captureOut();
        try {
            SayNumber.main(new String[0]);
        } finally {
            System.setOut(out);
        }
        assertEquals("dua puluh lima milyar lima ratus enam belas", console.toString().trim());
        assertEquals("seratus sebelas juta seribu tujuh puluh", new SayNumber().sayInIndonesian(111001070));
        assertEquals("sembilan ratus sembilan puluh sembilan milyar dua ribu",
                new SayNumber().sayInIndonesian(999000002000d));
        // The same instance is reused, which shows that an earlier call leaves nothing behind that
        // changes the next result.
        SayNumber sayNumber = new SayNumber();
        sayNumber.sayInIndonesian(5);
        assertEquals("tujuh belas", sayNumber.sayInIndonesian(17));
    }

    @Test
    public void commonListFillsComboBoxes() {
        // The hour list has 24 entries from "00", and each entry is a map with "key" and "value".
        assertEquals(24, CommonList.CB_HOUR.size());
        assertEquals("00", ((Map) CommonList.CB_HOUR.get(0)).get("key"));
        assertEquals("59", ((Map) CommonList.CB_MINUTE.get(59)).get("value"));
        assertEquals(31, CommonList.CB_DAY.size());
        assertEquals("01", ((Map) CommonList.CB_DAY.get(0)).get("key"));
        Map december = (Map) CommonList.CB_MONTH.get(11);
        assertEquals("12", december.get("key"));
        // The month names come from the default locale's short month names, so this compares
        // against the JVM's own symbols rather than fixed text.
        assertEquals(new DateFormatSymbols().getShortMonths()[11], december.get("value"));
    }

    @Test
    public void sqlValueCleaning() {
        // Trimming and removing "--" turns " a--b " into "ab".
        assertEquals("ab", MainLib.getCleanString(" a--b "));
        assertEquals("", MainLib.getCleanString(null));
        // Commas and percent signs are removed, and an empty input becomes "0".
        assertEquals("1000", MainLib.getCleanNumber("1,000%"));
        assertEquals("0", MainLib.getCleanNumber(""));
        // The value is trimmed, the % is dropped, the quote is doubled and the result is quoted,
        // ready to go into SQL text.
        assertEquals("'O''Brien'", MainLib.getDBCleanString(" O'Brien% "));
        assertEquals("null", MainLib.getDBCleanString(null));
        // Empty and null inputs give the bare word null, so they can be inserted as an SQL NULL.
        assertEquals("null", MainLib.getDBCleanNumber(""));
        assertEquals("12.5", MainLib.getDBCleanNumber("1,2.5"));
        // The value and its format are both placed into an Oracle-style TO_DATE call, and a null
        // value gives null instead of a call.
        assertEquals("TO_DATE('18/09/2014','dd/mm/yyyy')", MainLib.getDBDate("18/09/2014", "dd/mm/yyyy"));
        assertNull(MainLib.getDBDate(null, "dd/mm/yyyy"));
        // Trimmed input gets a trailing % for a LIKE search, and empty input gives null, meaning
        // no filter.
        assertEquals("ab%", MainLib.generateParamInput(" ab "));
        assertNull(MainLib.generateParamInput(""));
        assertEquals("1", MainLib.convertBoolToString(true));
        assertEquals("0", MainLib.convertBoolToString(false));
    }

    @Test
    public void datesConvertBothWays() throws Exception {
        java.util.Date date = MainLib.convertStringToDate("17/08/1945", "dd/MM/yyyy");
        assertEquals("1945-08-17", MainLib.convertDateToString(date, "yyyy-MM-dd"));
        java.sql.Date sqlDate = MainLib.convertStringToSQLDate("17/08/1945", "dd/MM/yyyy");
        assertEquals("1945-08-17", sqlDate.toString());
        assertEquals("17081945", MainLib.convertSQLDateToString(sqlDate, "ddMMyyyy"));
        assertNull(MainLib.convertStringToSQLDate("", "dd/MM/yyyy"));
        // A string that does not fit the pattern gives null instead of an exception.
        assertNull(MainLib.convertStringToSQLDate("17-08-1945", "dd/MM/yyyy"));
        assertEquals("", MainLib.convertDateToString(null, "dd/MM/yyyy"));
        // The string* and *ToString methods give the same results as the convert* methods here.
        assertEquals(date, MainLib.stringToDate("1945-08-17", "yyyy-MM-dd"));
        assertEquals(sqlDate, MainLib.stringToSQLDate("17/08/1945", "dd/MM/yyyy"));
        assertEquals("17-08-1945", MainLib.dateToString(date, "dd-MM-yyyy"));
        assertEquals("", MainLib.sqlDateToString(null, "dd/MM/yyyy"));
        // 2020 is a leap year, so 29 February is accepted; the next test refuses 31 February and
        // the ISO layout.
        assertTrue(MainLib.isValidDate("29/02/2020"));
    }

    @Test
    public void isValidDateRefusesImpossibleAndMalformedDates() {
        assertFalse(MainLib.isValidDate("31/02/2020"));
        assertFalse(MainLib.isValidDate("2020-02-01"));
    }

    @Test
    public void checkedValuesBecomeSqlLists() {
        // The first element is left out of the result, and the others are quoted with their quotes
        // doubled.
        assertEquals("'b','c''d'", MainLib.getCheckedData(new String[] {"a", "b", "c'd"}));
        // Each quoted value is framed by newlines, and the commas start the following lines.
        assertEquals("\n'1'\n,'2'\n,'3'\n", MainLib.getCheckedDataInString(new String[] {"1", "2", "3"}));
        assertEquals("\n'3'\n", MainLib.getCheckedDataInString(new String[] {"3"}));
    }

    @Test
    public void numbersAndStrings() {
        // 1234.5 gains a thousands separator and two decimal places.
        assertEquals("1,234.50", MainLib.getFormattedNumber(1234.5, CommonUtilProps.NUMBER_FORMAT_DELIMITED));
        assertTrue(MainLib.isStringNumeric(" 12.5 "));
        assertFalse(MainLib.isStringNumeric("12a"));
        assertFalse(MainLib.isStringNumeric(null));
        assertEquals("-", MainLib.convertNullString(null, "-"));
        assertEquals("x", MainLib.convertNullString("x", "-"));
        assertEquals("Jakarta", MainLib.camelCaseFirstWord("jAKARTA"));
        assertEquals("", MainLib.camelCaseFirstWord(""));
        // true pads on the left and false pads on the right, and a string already longer than the
        // length is returned unchanged.
        assertEquals("007", MainLib.paddingString("7", 3, '0', true));
        assertEquals("ab**", MainLib.paddingString("ab", 4, '*', false));
        assertEquals("abc", MainLib.paddingString("abc", 2, '*', false));
    }

    @Test
    public void copyFileCopiesTheContent() throws Exception {
        File from = write("baris satu\nbaris dua");
        File to = new File(tmp.getRoot(), "copy.txt");
        MainLib.copyFile(from.getPath(), to.getPath());
        assertEquals("baris satu\nbaris dua", read(to));
    }

    @Test
    public void getLoggerWritesToFileAndConsoleWhereAsked() throws Exception {
        File mainLog = new File(tmp.getRoot(), "main.log");
        File fileOnlyLog = new File(tmp.getRoot(), "only.log");
        PrintStream out = captureOut();
        try {
            // MainLib.getLogger takes no console flag, and the console line shows that its output
            // also reaches System.out.
            MainLib.getLogger("test.main", "%m%n", "console %m%n", mainLog.getPath(), "1MB", 1, "INFO").info("to both");
            Logger fileOnly = CommonLog.getLogger("test.only", "%m%n", "console %m%n", "N", fileOnlyLog.getPath(), "1MB", 1, "INFO");
            fileOnly.info("to file");
        } finally {
            System.setOut(out);
        }
        assertEquals("to both", read(mainLog).trim());
        assertEquals("to file", read(fileOnlyLog).trim());
        // Only the first logger printed to the console; the "N" passed to CommonLog kept the
        // second one file-only.
        assertEquals("console to both", console.toString().trim());
    }

    @Test
    public void loadLoggerMakesDBEngineAndDBRecordLogTheirStatements() throws Exception {
        File log = new File(tmp.getRoot(), "util.log");
        PrintStream out = captureOut();
        try {
            loadLogger("test.util.debug", log, "DEBUG");
            DBEngine.doSql("jdbc/appDS", "CREATE TABLE LOG_TEST (ID VARCHAR2(10), NAME VARCHAR2(10))", null);
            HashMap row = new HashMap();
            row.put("ID", "L1");
            row.put("NAME", "Log");
            DBEngine.doInsert("jdbc/appDS", "LOG_TEST", row);
            DBRecord.getRecordList("SELECT ID FROM LOG_TEST", "jdbc/appDS");
            DBEngine.doSql("jdbc/appDS", "DROP TABLE LOG_TEST", null);
        } finally {
            System.setOut(out);
            // Cleared in finally, so a failed assert does not leave the DEBUG logger in place for
            // other tests.
            UtilLog.BCA_UTIL_LOGGER = null;
        }
        String text = read(log);
        assertTrue(text, text.contains("INSERT INTO LOG_TEST"));
        // The bound values of doInsert are logged in brackets, joined by commas.
        assertTrue(text, text.contains("Parameters : [L1,Log]"));
        assertTrue(text, text.contains("DEBUG Statement  : SELECT ID FROM LOG_TEST"));
        // Statements are logged to the file only, and nothing reaches the console.
        assertEquals("", console.toString());
    }

    @Test
    public void loadLoggerHonoursTheThreshold() throws Exception {
        File log = new File(tmp.getRoot(), "info.log");
        loadLogger("test.util.info", log, "INFO");
        // At the INFO threshold the debug line is dropped, so only "INFO shown" is left in the
        // file.
        UtilLog.BCA_UTIL_LOGGER.debug("hidden");
        UtilLog.BCA_UTIL_LOGGER.info("shown");
        assertEquals("INFO shown", read(log).trim());
        UtilLog.BCA_UTIL_LOGGER = null;
    }

    @Test
    public void jdomWrapperReadsTextAtAnXPath() throws Exception {
        Document doc = jdomWrapper.createDOMDoc(write("<a><b><c>nilai</c><d/></b></a>").getPath());
        assertEquals("nilai", jdomWrapper.getXMLContentValue(doc, "/a/b/c"));
        // An element with no text gives an empty string.
        assertEquals("", jdomWrapper.getXMLContentValue(doc, "/a/b/d"));
    }

    @Test
    public void textfileLib() throws Exception {
        assertTrue(TextfileLib.appendDataLine(tmp.getRoot().getPath(), "data.txt", "satu"));
        assertTrue(TextfileLib.appendDataLine(tmp.getRoot().getPath(), "data.txt", "dua"));
        // Lines are joined by CRLF, with no line end after the last one.
        assertEquals("satu\r\ndua", read(new File(tmp.getRoot(), "data.txt")));
        assertEquals("x", TextfileLib.getCleanString(" x "));
        assertEquals("", TextfileLib.getCleanString(null));
        // padToRight adds its fill before the text, 12 to 00012, and cuts text that is too long
        // down to its first characters, 12345 to 123.
        assertEquals("00012", TextfileLib.padToRight("12", 5, '0'));
        assertEquals("123", TextfileLib.padToRight("12345", 3, '0'));
        assertEquals("ab  ", TextfileLib.padToLeft("ab", 4, ' '));
    }

    @Test
    public void padNumericPadsNumberAndDecimals() {
        // The integer part is padded on the left to 5 digits and the decimals on the right to 2,
        // and the separator is dropped: 12.5 becomes 00012 plus 50.
        assertEquals("0001250", TextfileLib.padNumeric("12.5", 5, 2, "\\."));
        assertEquals("0001200", TextfileLib.padNumeric("12", 5, 2, "\\."));
        // The separator can be any string; here "12345,678" splits into 12345 and 678, already at
        // full width.
        assertEquals("12345678", TextfileLib.padNumeric("12345,678", 5, 3, ","));
        // A plain "." works like the escaped "\\.", giving the same 0001250.
        assertEquals("0001250", TextfileLib.padNumeric("12.5", 5, 2, "."));
        // A value with no decimal part gets all-zero decimals: 00012 plus 000.
        assertEquals("00012000", TextfileLib.padNumeric("12", 5, 3, "\\."));
    }
}
