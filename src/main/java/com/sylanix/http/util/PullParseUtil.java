/*
 * Builds a list of ownerClass objects from an XML stream by reflection. A start tag equal to the
 * lowercased simple class name creates a new instance. While it is open, each child tag whose name
 * equals a declared field calls that class's set<Field>(String) with the element text. The
 * matching end tag adds the instance to the list and clears it. The stream is closed in every
 * case.
 */
package com.sylanix.http.util;

import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * XML解析工具类
 *
 */
public class PullParseUtil {
    private static final String TAG = "PullParseUtil"; 
   
    public static <T> ArrayList<T> getDataFromXML(InputStream inStream,
                                                  Class<?> ownerClass)
            throws XmlPullParserException, IllegalAccessException,
            InstantiationException, SecurityException, NoSuchMethodException,
            IllegalArgumentException, InvocationTargetException, IOException {
    	
        T entity = null;
        try {
            ArrayList<T> entitys = null;
            Field[] fileds = ownerClass.getDeclaredFields();
            String className = ownerClass.getSimpleName().toLowerCase();
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(inStream, "UTF-8");
            int eventType = parser.getEventType();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_DOCUMENT:
                        // The list exists only once START_DOCUMENT is seen, which is the first
                        // event of a freshly set input.
                        entitys = new ArrayList<T>();
                        break;
                    case XmlPullParser.START_TAG:
                        if (className.equals(parser.getName())) {
                            entity = (T) ownerClass.newInstance();
                        }    
                        if (entity != null) {
                            for (int i = 0; i < fileds.length; i++) {
                                // Field names match tags case-sensitively. Inherited fields are
                                // not seen, and a missing setter throws NoSuchMethodException out
                                // of the method.
                                if (fileds[i].getName().equals(parser.getName())&&fileds[i].getName()!=null) {
                                    String classMethod = "set"
                                            + changeString(fileds[i].getName());
                                    Method method = ownerClass.getDeclaredMethod(
                                            classMethod, String.class);
                                    // nextText moves the parser to the field's end tag, so that
                                    // END_TAG never reaches the switch.
                                    method.invoke(entity, parser.nextText());
                                }
                            }
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if (className.equals(parser.getName()) && (entity != null)) {
                            entitys.add(entity);
                            entity = null;
                        }
                        break;
                }
                if (parser != null) {
                    try {
                        // A parse error here ends the loop instead of throwing, so the objects
                        // completed so far are returned.
                        eventType = parser.next();
                    } catch (Exception e) {
                        e.printStackTrace();
                        eventType = XmlPullParser.END_DOCUMENT;
                    }
                }
            }
            return entitys;
        } finally {
            if (inStream != null) {
                inStream.close();
            }
        }
    }

    /**
     * Uppercases only the first character, so "name" becomes "Name". Null returns null, and an
     * empty string throws StringIndexOutOfBoundsException.
     */
    public static String changeString(String src) {
        String temp = null;
        if (src != null) {
            StringBuffer sb = new StringBuffer(src);
            sb.setCharAt(0, Character.toUpperCase(sb.charAt(0)));
            temp = sb.toString();
        }
        return temp;
    }
}
