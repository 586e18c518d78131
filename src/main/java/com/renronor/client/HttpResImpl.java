/*
 * Empty serializable type serving as HttpImpl's response type parameter.
 */
package com.renronor.client;

import java.io.Serializable;

public class HttpResImpl implements Serializable {


}
