/*
 * Serializes objects to XML and reads them back, and pretty-prints XML text. toXml writes each
 * object as an element whose class attribute holds the runtime class name. Field values are read
 * through public get or is getters: scalars and Dates become text elements, and lists and nested
 * objects recurse. A top-level List is wrapped in a List element. fromXml feeds the string to a
 * SAX reader with XmlToObjectHandler, which uses those class attributes and the List tag to
 * rebuild the object tree. The two sides therefore have to agree on tag names, class attributes
 * and field names.
 */
package com.teldatro.framework.utils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.EntityResolver;
import org.xml.sax.InputSource;
import org.xml.sax.XMLReader;

/**
 * 对象与XML互相转换工具类
 */
public class ObjectXmlConverter {

	/**
	 * 功能:将xml字符串转换成对象
	 */
	public static Object fromXml(String xml) {
		// The literal text "null" is rejected like an empty string, with a NullPointerException.
		if (xml == null || xml.equals("null") || xml.equals("")) {
			throw new NullPointerException("xml is null");
		}

		SAXParserFactory parserFactory = SAXParserFactory.newInstance();
		XmlToObjectHandler handler = new XmlToObjectHandler();

		try {
			// 获取读取器实例
			XMLReader xmlReader = parserFactory.newSAXParser().getXMLReader();
			// 不解析外部实体
			xmlReader.setEntityResolver(new EntityResolver() {
				@Override
				public InputSource resolveEntity(String publicId, String systemId) {
					// Every external entity or DTD resolves to empty input, so the parse never
					// loads anything outside the given string.
					return new InputSource(new StringReader(""));
				}
			});
			// 设置事件处理器;
			xmlReader.setContentHandler(handler);
			// 读取流.
			xmlReader.parse(new InputSource(new StringReader(xml)));
		} catch (Exception e) {
			// Any setup or parse failure surfaces as an IllegalArgumentException carrying the
			// original cause.
			throw new IllegalArgumentException("xml parse failed", e);
		}

		// Returns whatever object the handler kept at the bottom of its stack.
		return handler.getRootObject();
	}

	/**
	 * 功能:将对象转换成xml字符串
	 */
	@SuppressWarnings("unchecked")
	public static String toXml(Object object) {
		if (object == null) {
			throw new NullPointerException("object is null");
		}

		StringBuffer objectXmlText = new StringBuffer("<?xml version='1.0' encoding='UTF-8'?>");
		// The "List" tag name is what XmlToObjectHandler recognises to create an ArrayList, and
		// each element inside carries its own class attribute.
		if (object instanceof List) {
			objectXmlText.append("<List>");
			List<Object> objectList = (List<Object>) object;
			for (Object listObject : objectList) {
				appendObject(objectXmlText, listObject, null);
			}
			objectXmlText.append("</List>");
		} else {
			appendObject(objectXmlText, object, null);
		}

		return objectXmlText.toString();
	}

	/**
	 * 功能:XML 标签对齐
	 */
	public static String formatXml(String xmlStr) {
		xmlStr.trim();
		// Runs of spaces are collapsed repeatedly until none remain, so four spaces end up as one.
		while (xmlStr.contains("  ")) {
			xmlStr = xmlStr.replaceAll("  ", " ");
		}
		// Line breaks and tabs are removed, whitespace touching tags is dropped, and every tag
		// boundary becomes a new line. Example: "<a><b>1</b></a>" becomes the lines "<a>",
		// "<b>1</b>", "</a>".
		xmlStr = xmlStr.replaceAll("\r", "").replaceAll("\n", "")
				.replaceAll("\t", "")
				.replaceAll("> <", "><").replaceAll("> ", ">").replaceAll(" <", "<").replaceAll("><", ">\n<");

		// blank is the current indentation, which grows by two spaces per open element.
		String blank = "";
		BufferedReader bufferedReader = new BufferedReader(new StringReader(xmlStr));
		StringWriter formatXml = new StringWriter();

		String lineData;
		try {
			while ((lineData = bufferedReader.readLine()) != null) {
				// The XML declaration is written unindented.
				if (lineData.startsWith("<?")) {
					formatXml.write(blank + lineData + "\n");
				} else {
					// A line with a closing tag somewhere other than at its start, such as
					// "<b>1</b>", is an open-and-close leaf and is written at the current depth
					// without changing it.
					if (lineData.startsWith("</") || !lineData.contains("</")) {
						if (lineData.startsWith("</")) {
							if (blank.length() > 1) {
								// A closing tag dedents before it is written. The length check
								// keeps the indent from going below zero, so
								// "<a>","<b>1</b>","</a>" prints as "<a>", "  <b>1</b>", "</a>".
								blank = blank.substring(0, blank.length() - 2);
							}

							formatXml.write(blank + lineData + "\n");
						} else if (lineData.equals("")) {
							blank += "  ";
						} else {
							formatXml.write(blank + lineData + "\n");
							// An opening tag is written first and then deepens the indent for its
							// children.
							blank += "  ";
						}
					} else {
						formatXml.write(blank + lineData + "\n");
					}
				}
			}
		} catch (IOException e) {
			e.printStackTrace();
		}

		// The trim removes the newline after the final tag.
		return formatXml.toString().trim();
	}

	/**
	 * 功能:将Object转化成XML格式数据
	 */
	@SuppressWarnings("unchecked")
	private static void appendObject(StringBuffer stringBuffer, Object object, String defaultTagName) {
		// The top-level tag is the simple class name, and the class attribute always carries the
		// full name that fromXml needs to instantiate the object.
		String className = object.getClass().getSimpleName();
		String classFullName = object.getClass().getName();
		if (defaultTagName == null) {
			stringBuffer.append("<");
			stringBuffer.append(className);
			stringBuffer.append(" class='");
			stringBuffer.append(classFullName);
			stringBuffer.append("'>");
		} else {
			stringBuffer.append("<");
			stringBuffer.append(defaultTagName);
			stringBuffer.append(" class='");
			stringBuffer.append(classFullName);
			stringBuffer.append("'>");
		}

		// getDeclaredFields covers only the runtime class's own fields, including private and
		// static ones. Fields inherited from superclasses are never written.
		Field[] fields = object.getClass().getDeclaredFields();
		for (int i = 0; i < fields.length; i++) {
			Field field = fields[i];

			String name = field.getName();
			Object value = null;

			// The getter name is derived from the field name: "name" tries getName, then isName.
			// getMethod finds only public methods, inherited ones included.
			String methodName = "get" + name.substring(0, 1).toUpperCase() + name.substring(1);

			Method method = null;
			try {
				method = object.getClass().getMethod(methodName);
			} catch (Exception e) {
				methodName = "is" + name.substring(0, 1).toUpperCase() + name.substring(1);
				try {
					method = object.getClass().getMethod(methodName);
				} catch (Exception ee) {
					// When neither getter exists, the failure is printed and value stays null,
					// which yields an empty element below.
					ee.printStackTrace();
				}
			}

			if (method != null) {
				try {
					value = method.invoke(object);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			if (value != null) {
				// 判断对象的类型
				if (value instanceof Date) {
					// 如果是日期
					stringBuffer.append("<");
					stringBuffer.append(name);
					stringBuffer.append(">");
					// Dates are written as text using DateUtils2.formatDateTime, and the reading
					// side uses DateUtils2.parseDateTime.
					stringBuffer.append(DateUtils2.formatDateTime((Date) value));

					stringBuffer.append("</");
					stringBuffer.append(name);
					stringBuffer.append(">");
				} else if (value instanceof Integer || value instanceof Double || value instanceof Long
						|| value instanceof Boolean || value instanceof String || value instanceof Byte
						|| value instanceof Float) {
					// 如果是基本类型

					stringBuffer.append("<");
					stringBuffer.append(name);
					stringBuffer.append(">");
					// Wrapper and String values are written through toString with XML escaping
					// applied.
					stringBuffer.append(escapeXml(value.toString()));

					stringBuffer.append("</");
					stringBuffer.append(name);
					stringBuffer.append(">");
				} else if (value instanceof List) {
					// 如果是List
					appendList(stringBuffer, value, name);
				} else {
					// 如果是对象
					appendObject(stringBuffer, value, name);
				}
			} else {
				// A null or unreadable value becomes an empty element. It has no text and no class
				// attribute, so the reading side leaves that field untouched.
				stringBuffer.append("<");
				stringBuffer.append(name);
				stringBuffer.append(">");

				stringBuffer.append("</");
				stringBuffer.append(name);
				stringBuffer.append(">");
			}
		}

		if (defaultTagName == null) {
			stringBuffer.append("</");
			stringBuffer.append(className);
			stringBuffer.append(">");
		} else {
			stringBuffer.append("</");
			stringBuffer.append(defaultTagName);
			stringBuffer.append(">");
		}
	}

	private static String escapeXml(String text) {
		// '&' is replaced first so the entities added afterwards are not escaped again. Example:
		// "a<b&c" becomes "a&lt;b&amp;c".
		return text.replace("&", "&amp;").replace("<", "&lt;").replace("]]>", "]]&gt;");
	}

	/**
	 * Writes a list-typed field: the element is named after the field, and its class attribute
	 * holds the list's runtime class. Each item is written as its own simple-class-named element.
	 */
	private static void appendList(StringBuffer stringBuffer, Object object, String defaultTagName) {
		if (defaultTagName == null) {
			String className = object.getClass().getSimpleName();
			stringBuffer.append("<");
			stringBuffer.append(className);

			String classFullName = object.getClass().getName();
			stringBuffer.append(" class='");
			stringBuffer.append(classFullName);
			stringBuffer.append("'>");
		} else {
			stringBuffer.append("<");
			stringBuffer.append(defaultTagName);
			stringBuffer.append(" class='");
			stringBuffer.append(object.getClass().getName());
			stringBuffer.append("'>");
		}

		List<Object> objectList = (List<Object>) object;
		for (Object listObject : objectList) {
			appendObject(stringBuffer, listObject, null);
		}

		// The closing tag uses defaultTagName, which the only caller in appendObject always
		// supplies as the field name.
		stringBuffer.append("</");
		stringBuffer.append(defaultTagName);
		stringBuffer.append(">");
	}
}
