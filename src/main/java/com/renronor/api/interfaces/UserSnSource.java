/*
 * Declares a single getter through which implementers supply a user sn string.
 */
package com.renronor.api.interfaces;

import com.renronor.api.annotations.Since;

@Since("1.0")
public interface UserSnSource {
    public String getUserSn();
}
