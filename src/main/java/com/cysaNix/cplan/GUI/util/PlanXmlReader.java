/*
 * Parses the server's plan text into a DOM and reads single values out of each plan element. Parse
 * failures are logged and come back as null.
 */
package com.cysaNix.cplan.GUI.util;

import com.cysaNix.cplan.system.ErrorLogger;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

/**
 * Reads the plans server's answer: <plans><comp>...</comp>...</plans>, one <comp> per plan.
 */
public final class PlanXmlReader {

	/**
	 * Returns null when the text is not XML.
	 */
	public static Document parseXml(String xml) {
		try {
			// Any failure, including a null string, is caught below and logged.
			return DocumentBuilderFactory.newInstance().newDocumentBuilder()
					.parse(new InputSource(new StringReader(xml)));
		} catch (Exception e) {
			ErrorLogger.logException(e, "parseXml");
			return null;
		}
	}

	/**
	 * The text of e's first child element with that tag, "" when there is none.
	 */
	public static String getValue(Element e, String tag) {
		NodeList nodes = e.getElementsByTagName(tag);
		// getElementsByTagName searches all descendants in document order, so the first match at
		// any depth wins; getTextContent joins all the nested text.
		return nodes.getLength() == 0 ? "" : nodes.item(0).getTextContent();
	}

	public String getElementValue(Element e, String tag) {
		return getValue(e, tag);
	}
}
