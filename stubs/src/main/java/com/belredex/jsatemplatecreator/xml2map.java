// Replacement for the B4J library class "Xml2Map", written for this project.
// Parses XML (javax.xml DOM) into nested maps: element with child elements -> Map.MyMap,
// repeated sibling elements -> java.util.List, text-only element -> String ("" when empty).
package com.belredex.jsatemplatecreator;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;
import java.io.StringReader;
import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilderFactory;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.InputSource;

public class xml2map {
    private boolean initialized;

    public boolean IsInitialized() {
        return initialized;
    }

    public String _initialize(BA ba) {
        initialized = true;
        return "";
    }

    public Map _convertxmltomap(String xml) throws Exception {
        return _parse(xml);
    }

    /** Returns a Map with one key, the root element name. */
    public Map _parse(String xml) throws Exception {
        DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
        f.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
        f.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        f.setExpandEntityReferences(false);
        // A byte-order mark or blank lines before the <?xml ?> header would be rejected.
        String text = xml.replaceFirst("^[\\uFEFF\\s]+", "");
        Element root = f.newDocumentBuilder().parse(new InputSource(new StringReader(text))).getDocumentElement();
        java.util.Map<Object, Object> top = new Map.MyMap();
        top.put(root.getTagName(), valueOf(root));
        return AbsObjectWrapper.ConvertToWrapper(new Map(), top);
    }

    @SuppressWarnings("unchecked")
    private static Object valueOf(Element e) {
        java.util.Map<Object, Object> map = null;
        for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) {
            if (n.getNodeType() != Node.ELEMENT_NODE) continue;
            if (map == null) map = new Map.MyMap();
            Element child = (Element) n;
            String name = child.getTagName();
            Object v = valueOf(child);
            Object old = map.get(name);
            if (old == null) {
                map.put(name, v);
            } else if (old instanceof RepeatedList) {
                ((RepeatedList) old).add(v);
            } else {
                RepeatedList l = new RepeatedList();
                l.add(old);
                l.add(v);
                map.put(name, l);
            }
        }
        if (map != null) return map;
        String s = e.getTextContent();
        return s.trim().isEmpty() ? "" : s;
    }

    /** Values of repeated sibling elements. */
    private static class RepeatedList extends java.util.ArrayList<Object> {
    }
}
