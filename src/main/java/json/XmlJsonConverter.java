package json;

import android.util.Xml;

import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.StringReader;

/**
 * Turns an XML document (the RD service's PID data) into a JSONObject, the way org.json's XML class
 * does on other platforms: each element becomes a key of its parent holding an object of its
 * attributes and child elements (repeated children become an array); text goes under "content", or
 * stands as the value itself for an element with nothing else. Values stay strings.
 */
public final class XmlJsonConverter {

    private XmlJsonConverter() {
    }

    public static JSONObject toJsonObject(String xml) throws JSONException {
        if (xml == null) {
            throw new JSONException("no XML");
        }
        try {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(new StringReader(xml));
            JSONObject root = new JSONObject();
            int event = parser.getEventType();
            while (event != XmlPullParser.END_DOCUMENT) {
                if (event == XmlPullParser.START_TAG) {
                    String name = parser.getName();
                    root.accumulate(name, readElement(parser));
                }
                event = parser.next();
            }
            return root;
        } catch (XmlPullParserException | IOException e) {
            throw new JSONException("bad XML: " + e.getMessage());
        }
    }

    /** Reads the element the parser stands on, up to its end tag. */
    private static Object readElement(XmlPullParser parser) throws XmlPullParserException, IOException, JSONException {
        JSONObject element = new JSONObject();
        for (int i = 0; i < parser.getAttributeCount(); i++) {
            element.accumulate(parser.getAttributeName(i), parser.getAttributeValue(i));
        }
        StringBuilder text = new StringBuilder();
        int event = parser.next();
        while (event != XmlPullParser.END_TAG) {
            if (event == XmlPullParser.START_TAG) {
                String name = parser.getName();
                element.accumulate(name, readElement(parser));
            } else if (event == XmlPullParser.TEXT) {
                text.append(parser.getText());
            } else if (event == XmlPullParser.END_DOCUMENT) {
                throw new XmlPullParserException("unclosed element");
            }
            event = parser.next();
        }
        String content = text.toString().trim();
        if (!content.isEmpty()) {
            if (element.length() == 0) {
                return content;
            }
            element.put("content", content);
        }
        return element;
    }
}
