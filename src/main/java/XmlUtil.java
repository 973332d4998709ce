/*
 * Static helpers over the standard DOM and transform APIs: they create, parse and write documents,
 * list direct child elements by tag, and read an attribute as a number.
 */
import java.io.File;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

/** Reads and writes XML documents. */
public class XmlUtil
{
	public static Document newDocument() throws Exception
	{
		return DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument();
	}

	public static Document load(String filename) throws Exception
	{
		Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(filename));
		// normalize merges adjacent text nodes and removes empty ones throughout the tree.
		doc.getDocumentElement().normalize();
		return doc;
	}

	public static void save(Document doc, String filename) throws Exception
	{
		Transformer t = TransformerFactory.newInstance().newTransformer();
		// INDENT makes the transformer add line breaks and indentation to the written file.
		t.setOutputProperty(OutputKeys.INDENT, "yes");
		t.transform(new DOMSource(doc), new StreamResult(new File(filename)));
	}

	/** @return the child elements of parent with the given tag name */
	public static ArrayList<Element> getChildElements(Element parent, String tag)
	{
		ArrayList<Element> list = new ArrayList<Element>();
		// Only direct children are walked, so nested elements with the same tag are not returned.
		for (Node n = parent.getFirstChild(); n != null; n = n.getNextSibling())
		{
			if (n instanceof Element && ((Element) n).getTagName().equals(tag)) { list.add((Element) n); }
		}
		return list;
	}

	/** @return the attribute as a number, or fallback when the element lacks it */
	public static double getDouble(Element e, String attribute, int fallback)
	{
		String v = e.getAttribute(attribute);
		// getAttribute returns an empty string for a missing attribute, so an absent or empty one
		// gives fallback; non-numeric text throws NumberFormatException.
		return v.isEmpty() ? fallback : Double.parseDouble(v);
	}
}
