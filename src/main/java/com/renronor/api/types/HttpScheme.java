/*
 * Names the two URL schemes, each holding the lowercase scheme string that getValue returns.
 */
package com.renronor.api.types;

import com.renronor.api.annotations.Since;

@Since("1.0")
public enum HttpScheme {

  HTTP("http")
  ,HTTPS("https")

  ;

  private final String value;

  HttpScheme(String val) {
    this.value = val;
  }

  public String getValue() {
    return value;
  }


}
