/*
 * Names the configurable connection items, each holding a string key that getName returns.
 */
package com.renronor.api.types;

import com.renronor.api.annotations.Since;

/**
 * The configurable items
 */
@Since("1.0")
public enum ConfigItem {

  CONNECTION_REQUEST_TIMEOUT("CONNECTION_REQUEST_TIMEOUT")
  ,CONNECTION_TIMEOUT("CONNECTION_TIMEOUT")
  ,SOCKET_TIMEOUT("SOCKET_TIMEOUT")
  ,SHOULD_FOLLOW_REDIRECTION("FOLLOW_REDIRECTION")
  ;

  private final String item;


  ConfigItem(final String item) {
    this.item = item;
  }


  /**
   * Get name.
   * @return the name.
   */
  public String getName() {
    // Returns the key given at construction, which can differ from name():
    // SHOULD_FOLLOW_REDIRECTION yields FOLLOW_REDIRECTION.
    return this.item;
  }

}
