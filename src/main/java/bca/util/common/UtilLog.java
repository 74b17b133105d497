/*
 * Loads the shared BCA_UTIL_LOGGER from the XML file named by the icossme.app.config system
 * property. It reads category, patterns, file, size, backup count and threshold under
 * /config/bca.utility/logging.
 */
package bca.util.common;

import org.apache.log4j.Logger;
import org.jdom.Document;

public class UtilLog {
    public static boolean isLoaded = false;
    public static Logger BCA_UTIL_LOGGER = null;
    
    /**
     * Synchronized, so concurrent first calls load only once.
     */
    public static synchronized void loadLogger(boolean forceReload) {
        if (!UtilLog.isLoaded ||  forceReload){
            try {
                Document doc = jdomWrapper.createDOMDoc(System.getProperty("icossme.app.config"));    
                UtilLog.BCA_UTIL_LOGGER = CommonLog.getLogger(jdomWrapper.getXMLContentValue(doc, "/config/bca.utility/logging/category"), 
                        jdomWrapper.getXMLContentValue(doc, "/config/bca.utility/logging/log.pattern"), 
                        jdomWrapper.getXMLContentValue(doc, "/config/bca.utility/logging/console.pattern"), 
                        "N",
                        jdomWrapper.getXMLContentValue(doc, "/config/bca.utility/logging/file"),
                        jdomWrapper.getXMLContentValue(doc, "/config/bca.utility/logging/max.file.size"), 
                        Integer.parseInt(jdomWrapper.getXMLContentValue(doc, "/config/bca.utility/logging/max.backup.index")),
                        jdomWrapper.getXMLContentValue(doc, "/config/bca.utility/logging/threshold"));            
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            // Set even when loading failed, so later calls without forceReload do not retry, and
            // the logger may stay null.
            UtilLog.isLoaded = true;
        }
    }
}
