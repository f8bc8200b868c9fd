/*
 * Converts org.json trees to nested HashMaps and ArrayLists and back. toMap and toList pass every
 * value through fromJson, which recurses into nested objects and arrays, so the whole tree is
 * converted. toJSON walks Maps and Iterables the other way.
 */
package com.daltedex.phoneservice.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Converts between org.json objects and plain Java maps and lists.
 */
public class JsonHelper {

  /**
   * Maps the JSONObject.NULL sentinel to Java null; numbers, strings and booleans pass through
   * unchanged.
   */
  private static Object fromJson(Object json) throws JSONException {
    if (json == JSONObject.NULL) {
      return null;
    } else if (json instanceof JSONObject) {
      return toMap((JSONObject) json);
    } else if (json instanceof JSONArray) {
      return toList((JSONArray) json);
    } else {
      return json;
    }
  }

  public static Map<String, Object> getMap(final JSONObject json,
      final String name) throws JSONException {
    return toMap(json.getJSONObject(name));
  }

  /**
   * names returns null for an object with no keys, so any key at all makes this false.
   */
  public static boolean isEmptyObject(final JSONObject jsonObj) {
    JSONArray jsonNames = jsonObj.names();
    if (null != jsonNames) {
      return false;
    }
    return true;
  }

  /*
   * Convert a collection object (List or Map) into its JSON representation.
   */
  public static Object toJSON(Object o) throws JSONException {
    // Map keys become strings via toString. JSONObject.put with a null value removes the key, so
    // null map values are left out of the result; other values are returned unchanged.
    if (o instanceof Map) {
      JSONObject jObject = new JSONObject();
      Map<?, ?> map = (Map<?, ?>) o;
      for (Object key : map.keySet()) {
        jObject.put(key.toString(), toJSON(map.get(key)));
      }
      return jObject;
    } else if (o instanceof Iterable) {
      JSONArray jArray = new JSONArray();
      for (Object obj : (Iterable<?>) o) {
        jArray.put(toJSON(obj));
      }
      return jArray;
    } else {
      return o;
    }
  }

  public static List toList(final JSONArray json) throws JSONException {
    List<Object> list = new ArrayList<Object>();
    for (int i = 0; i < json.length(); i++) {
      Object value = json.get(i);
      list.add(fromJson(value));
    }
    return list;
  }

  /**
   * Key order is not kept, since the result is a HashMap.
   */
  public static Map<String, Object> toMap(final JSONObject json)
      throws JSONException {
    Map<String, Object> map = new HashMap<String, Object>();
    Iterator<?> iter = json.keys();
    while (iter.hasNext()) {
      String key = (String) iter.next();
      Object value = json.get(key);
      map.put(key, fromJson(value));
    }
    return map;
  }
}
