package com.renronor.api.types;

import com.renronor.api.annotations.Since;
import com.renronor.model.map.type.NameValuePair;

import java.util.HashMap;
import java.util.Map;

/**
 * HTTP Methods
 */
@Since("1.0")
public enum HttpMethod implements NameValuePair {
  /**
   * GET.
   */
  GET(1, "GET"),

  /**
   * POST.
   */
  POST(2, "POST"),

  /**
   * PUT.
   */
  PUT(3, "PUT"),

  /**
   * DELETE.
   */
  DELETE(4, "DELETE"),

  /**
   * OPTIONS.
   */
  OPTIONS(5, "OPTIONS"),

  /**
   * HEAD.
   */
  HEAD(6, "HEAD"),

  /**
   * TRACE.
   */
  TRACE(7, "TRACE"),

  /**
   * CONNECT.
   */
  CONNECT(8, "CONNECT"),

  /**
   * PATCH.
   */
  PATCH(9, "PATCH"),

  ;




  /**
   * Built once all constants exist. get(int) returns null for values outside 1 to 9.
   */
  private static Map<Integer, HttpMethod> valMap = new HashMap<>();

  static {
    for (HttpMethod val: HttpMethod.values()) {
      valMap.put(val.getValue(), val);
    }
  }


  /**
   * Is this method a write one?
   * @return Yes or no.
   */
  public boolean isWrite() {
    // TRACE and CONNECT are neither write nor read, so both isWrite() and isRead() return false
    // for them.
    return this == POST || this == PUT || this == DELETE || this == PATCH;
  }

  /**
   * Is this method a read one?
   * @return Yes or no.
   */
  public boolean isRead() {
    return this == GET || this == HEAD || this == OPTIONS;
  }

  private final int value;
  private final String name;

  HttpMethod(int val, String name) {
    this.value = val;
    this.name = name;
  }

  /**
   * Get the HttpMethod by a value.
   * @param value The value
   * @return The HttpMethod
   */
  public static HttpMethod get(int value) {
    return valMap.get(value);
  }

  /**
   * Get the HttpMethod by a name.
   * @param name The name of the HttpMethod. Not case sensitive.
   * @return the HttpMethod
   */
  public static HttpMethod get(String name) {
    if (name == null) {
      return null;
    }
    for (HttpMethod method: valMap.values()) {
      if (method.getName().equalsIgnoreCase(name)) {
        return method;
      }
    }
    return null;
  }

  @Override
  public int getValue() {
    return value;
  }

  @Override
  public String getName() {
    return name;
  }



}
