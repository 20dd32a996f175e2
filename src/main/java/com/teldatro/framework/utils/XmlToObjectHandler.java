/*
 * Rebuilds an object tree from XML written by ObjectXmlConverter.toXml, driven by SAX callbacks.
 * startElement pushes a new object onto objectStack, with its tag onto tagStack, for every List
 * element or element with a class attribute. Text is gathered in characters and, at endElement,
 * converted by the matching field's type and set on the object on top of the stack. When a pushed
 * element closes, its object is popped and added to the parent list, or set on the parent field of
 * the same name. The first object pushed is never popped, so it remains as the root.
 */
package com.teldatro.framework.utils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;
import org.xml.sax.helpers.DefaultHandler;

/**
 * Xml解析类
 */
class XmlToObjectHandler extends DefaultHandler {

	/**
	 * Both stacks grow and shrink together, so index n in one always pairs with index n in the
	 * other.
	 */
	private List<Object> objectStack = new LinkedList<Object>();
	private List<String> tagStack = new LinkedList<String>();

	/**
	 * The most recently started element. At endElement it names the leaf whose text is being
	 * assigned.
	 */
	private String currentTag;

	private StringBuffer textBuffer = new StringBuffer();

	public Object getRootObject() {
		// Returns the first object pushed. When no element was pushed, get(0) on the empty list
		// throws IndexOutOfBoundsException.
		return this.objectStack == null ? null : objectStack.get(0);
	}

	@Override
	public void startDocument() throws SAXException {
		super.startDocument();
	}

	@Override
	public void startElement(String uri, String localName, String qName, Attributes attributes) throws SAXException {
		currentTag = qName;
		// Clearing here means only text after the most recent start tag is kept, so whitespace
		// between child elements never reaches a field.
		textBuffer.delete(0, textBuffer.length());

		// The tag name is matched case-insensitively, and the list is always an ArrayList,
		// whatever type was written.
		if (qName.equalsIgnoreCase("List")) {
			List<Object> list = new ArrayList<Object>();

			objectStack.add(list);
			tagStack.add(qName);
		} else {
			String fullClassName = attributes.getValue("class");
			if (fullClassName != null) {
				try {
					// The class needs an accessible no-argument constructor. On failure the error
					// is printed and nothing is pushed, so later text and children land on the
					// enclosing object.
					Object object = Class.forName(fullClassName).newInstance();
					objectStack.add(object);
					tagStack.add(qName);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	@Override
	public void endElement(String uri, String localName, String qName) throws SAXException {
		String text = textBuffer.toString();
		// Only non-blank text is assigned. Empty elements written for null values leave the field
		// at its default.
		if (text.trim().length() > 0) {
			// 设置对象属性
			Object valueObject = text;

			Object bean = objectStack.get(objectStack.size() - 1);
			Field[] fields = bean.getClass().getDeclaredFields();
			for (int i = 0; i < fields.length; i++) {
				Field field = fields[i];
				String fieldName = field.getName();
				// The field name must equal the tag exactly. Only fields declared on the object's
				// own class are searched.
				if (fieldName.equals(currentTag)) {
					field.setAccessible(true);
					Class<?> fieldClassType = field.getType();
					String classTypeName = fieldClassType.getSimpleName().toString();
					// "int" and "Integer" are matched case-sensitively. The other names use
					// equalsIgnoreCase, so wrapper types such as Long or Double match their
					// primitive names too.
					if (classTypeName.equals("int") || classTypeName.equals("Integer")) {
						valueObject = Integer.parseInt(text);
					} else if (classTypeName.equalsIgnoreCase("String")) {
						valueObject = text;
					} else if (classTypeName.equalsIgnoreCase("double")) {
						valueObject = Double.parseDouble(text);
					} else if (classTypeName.equalsIgnoreCase("boolean")) {
						valueObject = Boolean.parseBoolean(text);
					} else if (classTypeName.equalsIgnoreCase("long")) {
						valueObject = Long.parseLong(text);
					} else if (classTypeName.equalsIgnoreCase("Date")) {
						valueObject = DateUtils2.parseDateTime(text);
					} else if (classTypeName.equalsIgnoreCase("float")) {
						valueObject = Float.parseFloat(text);
					} else if (classTypeName.equalsIgnoreCase("byte")) {
						valueObject = Byte.parseByte(text);
					} else {
						// Any other field type, such as a nested object, is left alone here and
						// handled when its own element closes.
						valueObject = null;
					}

					try {
						if (valueObject != null) {
							field.set(objectStack.get(objectStack.size() - 1), valueObject);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

					break;
				}
			}

			// Clears the consumed text so the parent's closing tag does not see it again.
			textBuffer.delete(0, textBuffer.length());
		}

		// Only elements that pushed an object match the top tag. Plain scalar elements skip the
		// pop.
		if (tagStack.get(tagStack.size() - 1).equals(qName)) {
			// 出栈
			if (objectStack.size() > 1) {
				// The bottom object is never popped, which keeps the root for getRootObject.
				Object parentObject = objectStack.get(objectStack.size() - 2);
				Object childObject = objectStack.get(objectStack.size() - 1);

				if (parentObject instanceof List) {
					@SuppressWarnings("unchecked")
					List<Object> parentList = (List<Object>) parentObject;
					// Items are added in document order, preserving the written list order.
					parentList.add(childObject);
				} else {
					Field[] fields = parentObject.getClass().getDeclaredFields();
					for (int i = 0; i < fields.length; i++) {
						Field field = fields[i];
						if (field.getName().equals(qName)) {
							field.setAccessible(true);

							try {
								// The child is set on the parent field whose name equals the
								// closing tag, which toXml wrote from that field's name.
								field.set(parentObject, childObject);
							} catch (Exception e) {
								e.printStackTrace();
							}

							break;
						}
					}
				}

				// The object and its tag are removed together to keep the two stacks aligned.
				objectStack.remove(objectStack.size() - 1);
				tagStack.remove(tagStack.size() - 1);
			}
		}
	}

	@Override
	public void characters(char[] ch, int start, int length) throws SAXException {
		// A SAX parser may deliver one text node in several chunks, so chunks are appended rather
		// than replacing earlier ones.
		textBuffer.append(new String(ch, start, length));
	}
}
