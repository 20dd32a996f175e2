/*
 * Converts objects to JSON and back through one Gson instance held in a static field. The plain
 * methods use a default Gson. toJsonWithDateFormat and fromJsonWithDateFormat replace that shared
 * instance with one built for their date pattern, so every later call, plain ones included,
 * handles dates with the last pattern given. The short methods are aliases that delegate to toJson
 * or fromJson. getMapValue parses the whole text as a map before looking up one key.
 */
package com.teldatro.framework.utils;

import android.annotation.SuppressLint;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Map;

public class OptionFormatter {

	private static Gson gson;

	static {
		// The field is always null when the class loads, so this block always creates the default
		// Gson.
		if (gson == null) {
			gson = new Gson();
		}
	}

	private OptionFormatter() {
	}

	/**
	 * 实体类对象转成JSON字符串
	 * 
	 * @param obj
	 * @return
	 */
	public static String toJson(Object obj) {
		return gson != null ? gson.toJson(obj) : null;
	}

	public static String format(Object obj) { return toJson(obj); }
	
	/**
	 * 处理时间转JSON
	 * @param obj
	 * @param format 格式化格式（yyyy-MM-dd,等等）
	 * @return
	 */
	@SuppressLint({ "SimpleDateFormat", "SimpleDateFormat" })
	public static String toJsonWithDateFormat(Object obj,final String format){
		
		// Assigned to the shared field, so this date pattern stays in effect for later calls until
		// another date-format method replaces it.
		gson = new GsonBuilder()
				.registerTypeAdapter(Date.class, new JsonSerializer<Date>() {

					@Override
					public JsonElement serialize(
							Date src,
							Type typeOfSrc,
							JsonSerializationContext context) {
						
						// A new SimpleDateFormat is made per date because the JDK class is not
						// meant to be shared across threads.
						SimpleDateFormat dateFormat = new SimpleDateFormat(format);		
						return new JsonPrimitive(dateFormat.format(src));
					}
				})
				.setDateFormat(format)
				.create();
		
		return  gson != null ? gson.toJson(obj) : null;
	}

	/**
	 * json转成泛型List<?>对象 ？可以是实体类
	 * 
	 * @param jsonStr
	 * @return
	 */
	public static List<?> parseList(String jsonStr) {
		List<?> list = null;
		if (gson != null) {
			// With a wildcard element type, Gson builds its default shapes: objects become maps,
			// arrays become lists, and numbers become doubles.
			Type type = new TypeToken<List<?>>() {
			}.getType();
			list = gson.fromJson(jsonStr, type);// 反序列化json
		}
		return list;
	}

	/**
	 * json转成泛型List<?>对象 ？可以是实体类
	 * 
	 * @param jsonStr
	 * @return
	 */
	public static List<?> parseList(String jsonStr, Type type) {
		List<?> list = null;
		if (gson != null) {
			list = gson.fromJson(jsonStr, type);// 反序列化json
		}
		return list;
	}

	/**
	 * json转成泛型map<?>对象 ？可以是实体类
	 * 
	 * @param jsonStr
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public static Map<?, ?> parseMap(String jsonStr) {
		Map<?, ?> list = null;
		if (gson != null) {
			Type type = new TypeToken<Map<?, ?>>() {
			}.getType();
			list = gson.fromJson(jsonStr, type);// 反序列化json
		}
		return list;
	}

	/**
	 * 普通对象
	 * 
	 * @param jsonStr
	 * @param clazz
	 * @return
	 */
	public static <T> T fromJson(String jsonStr, Class<T> clazz) {
		return gson != null ? gson.fromJson(jsonStr, clazz) : null;
	}

	public static <T> T fromJson(String jsonStr, Type type) {
		// The result type T is inferred from the call site and is not checked against type.
		return gson != null ? gson.<T>fromJson(jsonStr, type) : null;
	}

	public static <T> T parse(String jsonStr, Class<T> clazz) { return fromJson(jsonStr, clazz); }

	public static <T> T parse(String jsonStr, Type type) { return fromJson(jsonStr, type); }

	public static <T> T parseObject(String jsonStr, Class<T> clazz) { return fromJson(jsonStr, clazz); }

	public static <T> T parseJson(String jsonStr, Class<T> clazz) { return fromJson(jsonStr, clazz); }
	
	/**
	 * 普通对象  时间格式化
	 * @param jsonStr
	 * @param clazz
	 * @param format 格式化时间 ：yyyy-MM-dd
	 * @return
	 */
	//使用自定义反序列化类来完成需求
	@SuppressLint("SimpleDateFormat")
	public static <T> T fromJsonWithDateFormat(String jsonStr, Class<T> clazz, final String format){
		
		gson = new GsonBuilder()
	    .registerTypeAdapter(Date.class, new JsonDeserializer<Date>() {
	        @Override
	        public Date deserialize(
	                JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
	        	
	        	SimpleDateFormat dateFormat = new SimpleDateFormat(format);
	        	
	        	String str = json.getAsString();
	        	
	        	try {
					return dateFormat.parse(str);
				} catch (ParseException e) {
					e.printStackTrace();
				}
	        	// Text that does not match the pattern is logged, and the field gets null instead
	        	// of failing the whole parse.
	        	return null;
	        }
	
	    })
	    .setDateFormat(format)
		.create();
		
		return gson != null ? gson.fromJson(jsonStr, clazz) : null;
	}

	/**
	 * 解析Json，得到键值对的值
	 * 
	 * @param jsonStr
	 * @param key
	 * @return
	 */
	public static Object getMapValue(String jsonStr, String key) {
		Map<?, ?> map = parseMap(jsonStr);
		Object result = null;
		// Yields null for null input, an empty object or a missing key.
		if (map != null && map.size() > 0)
			result = map.get(key);
		return result;
	}
}
