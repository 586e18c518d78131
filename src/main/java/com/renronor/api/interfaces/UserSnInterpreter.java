package com.renronor.api.interfaces;

import com.renronor.api.annotations.Since;
import com.renronor.model.dat.log.Loggable;

/**
 * User sn interpreter.
 *  Converting userSn to actual user info.
 *
 */

@Since("1.3")
public interface UserSnInterpreter <T extends Loggable> {

    /**
     * get loggable with userSn information
     *
     * @param userSn user sn
     * @return  user loggable information
     */
    public T getLoggable(final String userSn);
}
