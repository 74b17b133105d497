/*
 * Builds a log4j Logger for a category that always writes to a rolling file and, on request, also
 * to the console. Each call adds new appenders to the logger it fetches by name, so calling it
 * twice for one category writes every message twice.
 */
package bca.util.common;

import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.PatternLayout;
import org.apache.log4j.RollingFileAppender;

public class CommonLog {

    /**
     * Logger dengan rolling file appender, ditambah console appender jika isConsole "Y"
     */
    public static Logger getLogger(String category, String logFilePattern,
            String consolePattern, String isConsole, String logFileLocation,
            String maxLogFileSize, int maxLogBackupIndex, String logLevel) {
        // Add Message Logger
        Logger logger = Logger.getLogger(category);
        PatternLayout ptLayoutAPP = new PatternLayout(logFilePattern);
        RollingFileAppender fileAppender = null;
        
        try{
            // The true argument appends to an existing log file rather than truncating it.
            fileAppender = new RollingFileAppender(ptLayoutAPP, logFileLocation, true);
    
        } catch(Exception ex){
            ex.printStackTrace();
        }
        
        fileAppender.setMaxFileSize(maxLogFileSize);
        fileAppender.setMaxBackupIndex(maxLogBackupIndex);
        logger.addAppender(fileAppender);
        // Only the exact string "Y" turns on console output; "y", "N" and null all leave it off.
        if ("Y".equals(isConsole)) {
            logger.addAppender(new ConsoleAppender(new PatternLayout(consolePattern)));
        }

        // Level.toLevel gives DEBUG for a level name it does not recognise.
        logger.setLevel(Level.toLevel(logLevel));

        return logger;
    }
}
