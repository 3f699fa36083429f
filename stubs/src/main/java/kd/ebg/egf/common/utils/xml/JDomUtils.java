/*
 * Stand-in for the host framework: XML helpers over jdom2.
 */
package kd.ebg.egf.common.utils.xml;

import java.io.ByteArrayInputStream;
import java.nio.charset.Charset;

import org.jdom2.Document;
import org.jdom2.Element;
import org.jdom2.input.SAXBuilder;
import org.jdom2.output.Format;
import org.jdom2.output.XMLOutputter;

import kd.ebg.egf.common.exception.EBExceiptionUtil;

public class JDomUtils {

    /** Parses the text, encoded in the charset that its declaration names, and gives its root. */
    public static Element string2Root(String xml, String charset) {
        try {
            SAXBuilder builder = new SAXBuilder();
            builder.setExpandEntities(false);
            return builder.build(new ByteArrayInputStream(xml.getBytes(Charset.forName(charset)))).getRootElement();
        } catch (Exception e) {
            throw EBExceiptionUtil.serviceException("xml parse error: " + e.getMessage(), e);
        }
    }

    /** Writes the element as a document on one line, with a declaration of the charset. */
    public static String root2String(Element root, String charset) {
        Document document = root.getDocument() != null ? root.getDocument() : new Document(root);
        Format format = Format.getCompactFormat().setEncoding(charset).setLineSeparator("");
        return new XMLOutputter(format).outputString(document);
    }

    public static Element addChild(Element parent, String name) {
        Element child = new Element(name);
        parent.addContent(child);
        return child;
    }

    public static Element addChild(Element parent, String name, String text) {
        return addChild(parent, name).setText(text);
    }
}
