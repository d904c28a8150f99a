/*
 * Stand-in for the XmlToJson library (not served by any registry): parses XML with the
 * platform's XmlPullParser into a JSONObject. An element becomes a key; its attributes and child
 * elements become members, its text "content" (or the value itself when it has nothing else), and
 * repeated children a JSONArray.
 */
package fr.arnaudguyon.xmltojsonlib;

import android.util.Xml;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;

import java.io.StringReader;

public class XmlToJson {
    private final JSONObject json;

    private XmlToJson(JSONObject json) {
        this.json = json;
    }

    public JSONObject toJson() {
        return json;
    }

    @Override
    public String toString() {
        return json == null ? null : json.toString();
    }

    public static class Builder {
        private final String xml;

        public Builder(String xml) {
            this.xml = xml;
        }

        public XmlToJson build() {
            try {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(new StringReader(xml));
                JSONObject root = new JSONObject();
                while (parser.next() != XmlPullParser.START_TAG) {
                    if (parser.getEventType() == XmlPullParser.END_DOCUMENT) return new XmlToJson(null);
                }
                put(root, parser.getName(), element(parser));
                return new XmlToJson(root);
            } catch (Exception e) {
                return new XmlToJson(null);
            }
        }

        private static Object element(XmlPullParser parser) throws Exception {
            JSONObject object = new JSONObject();
            for (int i = 0; i < parser.getAttributeCount(); i++) {
                object.put(parser.getAttributeName(i), parser.getAttributeValue(i));
            }
            StringBuilder text = new StringBuilder();
            int event;
            while ((event = parser.next()) != XmlPullParser.END_TAG) {
                if (event == XmlPullParser.START_TAG) {
                    put(object, parser.getName(), element(parser));
                } else if (event == XmlPullParser.TEXT) {
                    text.append(parser.getText());
                }
            }
            String content = text.toString().trim();
            if (object.length() == 0) return content;
            if (!content.isEmpty()) object.put("content", content);
            return object;
        }

        private static void put(JSONObject object, String key, Object value) throws JSONException {
            Object old = object.opt(key);
            if (old == null) {
                object.put(key, value);
            } else if (old instanceof JSONArray) {
                ((JSONArray) old).put(value);
            } else {
                object.put(key, new JSONArray().put(old).put(value));
            }
        }
    }
}
