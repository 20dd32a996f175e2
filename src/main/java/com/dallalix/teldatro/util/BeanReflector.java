/*
 * Converts between a FavorShop's JSON device string and its Device list with Gson, and copies
 * values between objects by matching declared field names through reflection. toFieldMap underlies
 * both copy methods: it snapshots one object's own declared fields. The copy methods then write
 * the non-null entries into same-named fields of the target.
 */
package com.dallalix.teldatro.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.dallalix.teldatro.model.Device;
import com.dallalix.teldatro.model.FavorShop;
import com.teldatro.framework.utils.CollectionUtils;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BeanReflector {

	/**
	 * 解析favorshop返回data中的device字段 </br>映射到favor中
	 */
	public static List<FavorShop> parseDevicesFromJson(List<FavorShop> favorShops) {
		// Null or empty input yields a new empty list, so callers never get null back.
		if(CollectionUtils.isEmpty(favorShops)){
			return new ArrayList<FavorShop>();
		}

		Gson gson = new Gson();
		for (FavorShop shop : favorShops) {
			String jsonString = shop.getDevice();

			// Shops with an empty device string keep whatever devices list they already had. The
			// list passed in is updated in place and then returned.
			if(!TextUtils.isEmpty(jsonString)){
				List<Device> devices = gson.fromJson(jsonString, new TypeToken<List<Device>>() {
				}.getType());
				shop.setDevices(devices);
			}
		}

		return favorShops;
	}

	/**
	 * 序列化favorshop 中的devices集合 </br>映射到device字段
	 */
	public static List<FavorShop> serializeDevicesToJson(
			List<FavorShop> favorShops) {
		if (CollectionUtils.isEmpty(favorShops)) {
			return new ArrayList<FavorShop>();
		}

		Gson gson = new Gson();
		for (FavorShop shop : favorShops) {
			List<Device> devices = shop.getDevices();
			// Shops with no devices keep their previous device string, so the JSON is rewritten
			// only when there is something to serialize.
			if(!CollectionUtils.isEmpty(devices)){
				String jsonString = gson.toJson(devices);
				shop.setDevice(jsonString);
			}
		}

		return favorShops;
	}
	
	public static <T> T newInstanceFromMap(Class<T> objClass,Object objWithGetter){
		if (objWithGetter == null) {
			return null;
		}
		// Only fields declared on the source's own class are read; inherited fields are left out.
		Map<String, Object> fieldMap = toFieldMap(objWithGetter);
		if (fieldMap == null || fieldMap.isEmpty()) {
			return null;
		}
		T result = null;
		try {
			// Needs an accessible no-argument constructor. If instantiation fails, the exception
			// is printed and null is returned.
			result = objClass.newInstance();
			Field[] declaredFields = objClass.getDeclaredFields();
			for (Field field : declaredFields) {
				field.setAccessible(true);
				// A field is copied only when the source has a same-named field with a non-null
				// value. A null source value leaves the new instance's default in place.
				if (fieldMap.get(field.getName()) != null) {
					if("dbid".equals(field.getName()))
					{
						//dbid的类型为int，在此做类型转换。
						field.set(result, ((Integer) fieldMap.get(field.getName())).intValue());
					}
					else
					{
						// Values are set as they are. A same-named field of an incompatible type
						// makes Field.set throw IllegalArgumentException, which is not caught
						// here.
						field.set(result, fieldMap.get(field.getName()));
					}
					
				}
			}
		}  catch (InstantiationException e) {
			e.printStackTrace();
		} catch (IllegalAccessException e) {
			e.printStackTrace();
		}
		return result;
	}
	/**
	 * 把objWithGetter对象的属性值拷贝到base对象的属性上面
	 */
	public static Object copyFieldsFrom(Object base,Object objWithGetter){
		// Mutates and returns base, but returns null when objWithGetter has no declared fields.
		Field[] declaredFields = base.getClass().getDeclaredFields();
		Map<String, Object> fieldMap = toFieldMap(objWithGetter);
		if (fieldMap == null || fieldMap.isEmpty()) {
			return null;
		}
		for (Field field : declaredFields) {
			field.setAccessible(true);
			Object value = fieldMap.get(field.getName());
			if (value != null) {
				try {
					field.set(base, value);
				} catch (IllegalAccessException e) {
					e.printStackTrace();
				}
			}
		}
		return base;
	}
	
	public static Map<String, Object> toFieldMap(Object obj) {
		// Includes every declared field, static ones and null values too, keyed by field name. obj
		// must not be null.
		Field[] declaredFields = obj.getClass().getDeclaredFields();
		Map<String, Object> result=new HashMap<String, Object>();
		for (Field field : declaredFields) {
			field.setAccessible(true);
			Object object;
			try {
				object = field.get(obj);
				result.put(field.getName(), object);
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
		}
		return result;
	}
	
}
