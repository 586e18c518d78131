package com.renronor.api.models;

import com.renronor.api.annotations.Since;

import java.io.Serializable;

/**
 * This class is used as a marker class for basic response classes.
 *
 * @since 1.3.16
 */
@Since("1.3.16")
public class HttpResBase implements Serializable {
}
