/*
 * Reads an XML file into a JDOM Document and reads single text values from it by XPath.
 */
package bca.util.common;

import java.io.File;

import org.jdom.Document;
import org.jdom.Element;
import org.jdom.input.SAXBuilder;
import org.jdom.xpath.XPath;

public class jdomWrapper {

    public static Document createDOMDoc(String xmlFilePath) throws Exception {
        SAXBuilder saxBuilder = new SAXBuilder();
        // no external entities
        saxBuilder.setFeature("http://xml.org/sax/features/external-general-entities", false);
        saxBuilder.setFeature("http://xml.org/sax/features/external-parameter-entities", false);

        return saxBuilder.build(new File(xmlFilePath));
    }

    public static String getXMLContentValue(Document DOMDoc, String XPathExpression) throws Exception {
        String retval = "";
        Element el;
        
        XPath xPath = XPath.newInstance(XPathExpression);
        el = (Element) xPath.selectSingleNode(DOMDoc);
        // Gives "" when nothing matches or the element is empty. Otherwise it returns only the
        // first content node's value, so mixed content is cut at the first child.
        if (el != null && el.getContentSize() > 0) {
            retval = el.getContent(0).getValue();
        }

        return retval;
    }
}
