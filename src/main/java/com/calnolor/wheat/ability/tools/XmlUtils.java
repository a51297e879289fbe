/*
 * Collects the text of named XML elements, or fills an object's declared fields from element text,
 * using the XmlPullParser API over a string or a UTF-8 stream. The string and stream variants of
 * each method share the same loop. That loop walks parser events until END_DOCUMENT. At each
 * START_TAG it compares the tag name with a key or a field name, and on a match it steps one event
 * forward and takes that event's text. The list readers swallow parse and IO errors, while the
 * object converters pass every exception to the caller.
 */
package com.calnolor.wheat.ability.tools;

import android.util.Log;
import android.util.Xml;

import java.io.IOException;
import java.io.InputStream;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.util.LinkedList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xmlpull.v1.XmlPullParserFactory;

/**
 * @ClassName XmlUtils
 */
public class XmlUtils {

    public static final String TAG = "XmlUtils";

    /**
     * 按节点名获取xml中所有该节点的文本
     *
     * @param xmlDoc xml字符串
     * @param Key    节点名
     * @return 节点文本列表
     */
    public static LinkedList<String> getDataByNodeName(
            String xmlDoc, String Key) {

        // Filled in document order, one entry per matching start tag, so repeated elements each
        // add their own entry.
        LinkedList<String> list = new LinkedList<String>();
        try {
            XmlPullParserFactory factory = XmlPullParserFactory
                    .newInstance();
            XmlPullParser xmlParser = factory.newPullParser();
            // The reader supplies characters directly, so no encoding is chosen here.
            xmlParser.setInput(new StringReader(xmlDoc));
            int event = xmlParser.getEventType();
            Log.i(TAG, "" + event);
            // The loop ends only on END_DOCUMENT. A parse error leaves it through the catch below,
            // and the entries found so far are still returned.
            while (event != XmlPullParser.END_DOCUMENT) {

                // getName is null for text and document events, which only matters in the
                // START_TAG and END_TAG branches that log it.
                String name = xmlParser.getName();
                switch (event) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        Log.i(TAG, name);
                        if (Key.equals(name)) {
                            // Steps to the event right after the start tag. For <k>abc</k> that is
                            // the TEXT "abc". For an empty <k></k> it is END_TAG, where getText
                            // gives null and null is added. If a child tag comes first, that
                            // child's start tag is consumed here and never checked against Key.
                            xmlParser.next();
                            String text = xmlParser.getText();
                            Log.i(TAG, "" + text);
                            list.add(text);
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        Log.i(TAG, name);
                        break;

                    default:
                        break;
                }
                // Advances past whatever event the match branch stopped on. After reading "abc"
                // this moves to the matching END_TAG.
                event = xmlParser.next();
                Log.i((TAG), "" + event);
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 按节点名获取xml中所有该节点的文本
     *
     * @param xmlDoc xml输入流
     * @param Key    节点名
     * @return 节点文本列表
     */
    public static LinkedList<String> getDataByNodeName(
            InputStream xmlDoc, String Key) {

        LinkedList<String> list = new LinkedList<String>();
        try {
            XmlPullParserFactory factory = XmlPullParserFactory
                    .newInstance();
            XmlPullParser xmlParser = factory.newPullParser();

            // The stream is decoded as UTF-8, whatever encoding the XML declaration names.
            xmlParser.setInput(xmlDoc, "UTF-8");
            int event = xmlParser.getEventType();
            Log.i(TAG, "" + event);
            while (event != XmlPullParser.END_DOCUMENT) {

                String name = xmlParser.getName();
                switch (event) {
                    case XmlPullParser.START_DOCUMENT:
                        break;
                    case XmlPullParser.START_TAG:
                        Log.i(TAG, name);
                        if (Key.equals(name)) {
                            xmlParser.next();
                            String text = xmlParser.getText();
                            Log.i(TAG, "" + text);
                            list.add(text);
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        Log.i(TAG, name);
                        break;

                    default:
                        break;
                }
                event = xmlParser.next();
                Log.i((TAG), "" + event);
            }
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * xml转对象，按字段名匹配节点并写入节点文本
     *
     * @param inputStream xml输入流
     * @param objectClazz 目标对象Class
     * @return 目标Java对象
     */
    public static <T> T convertXmlToObject(InputStream inputStream,
                                           Class<T> objectClazz) throws Exception {
        // Needs an accessible no-argument constructor. Only fields declared on this class are
        // matched, not inherited ones.
        T instance = objectClazz.newInstance();
        // 获取对象声明的所有字段
        Field[] fields = instance.getClass().getDeclaredFields();
        // 创建xml解析器
        XmlPullParser xmlPullParser = Xml.newPullParser();
        xmlPullParser.setInput(inputStream, "UTF-8");
        int event = xmlPullParser.getEventType();
        while (true) {
            switch (event) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    // The first field whose name equals the tag wins. The value is always a
                    // String, so a matching field of any other type makes set throw.
                    for (int i = 0; i < fields.length; i++) {
                        Field field = fields[i];
                        field.setAccessible(true);
                        if (xmlPullParser.getName().equals(fields[i].getName())) {
                            xmlPullParser.next();
                            // For an empty element getText is null, so the field is set to null.
                            field.set(instance, xmlPullParser.getText());
                            break;
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    break;
            }
            // 文档结束时退出
            if (event == XmlPullParser.END_DOCUMENT) {
                break;
            }
            event = xmlPullParser.next();
        }

        return instance;
    }

    /**
     * xml转对象，按字段名匹配节点并写入节点文本
     *
     * @param xmlString   xml字符串
     * @param objectClazz 目标对象Class
     * @return 目标Java对象
     */
    public static <T> T convertXmlToObject(String xmlString,
                                           Class<T> objectClazz) throws Exception {
        T instance = objectClazz.newInstance();
        // 获取对象声明的所有字段
        Field[] fields = instance.getClass().getDeclaredFields();
        // 创建xml解析器
        XmlPullParser xmlPullParser = Xml.newPullParser();
        // Same event loop as the stream version, reading characters from the string instead of
        // decoding bytes.
        xmlPullParser.setInput(new StringReader(xmlString));
        int event = xmlPullParser.getEventType();
        while (true) {
            switch (event) {
                case XmlPullParser.START_DOCUMENT:
                    break;
                case XmlPullParser.START_TAG:
                    for (int i = 0; i < fields.length; i++) {
                        Field field = fields[i];
                        field.setAccessible(true);
                        if (xmlPullParser.getName().equals(fields[i].getName())) {
                            xmlPullParser.next();
                            field.set(instance, xmlPullParser.getText());
                            break;
                        }
                    }
                    break;
                case XmlPullParser.END_TAG:
                    break;
            }
            // 文档结束时退出
            if (event == XmlPullParser.END_DOCUMENT) {
                break;
            }
            event = xmlPullParser.next();
        }

        return instance;
    }
}
