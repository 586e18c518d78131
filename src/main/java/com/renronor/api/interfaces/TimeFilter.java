package com.renronor.api.interfaces;

import com.renronor.api.annotations.Since;

/**
 * time-based filter interface
 */

@Since("1.0")
public interface TimeFilter {

    /**
     * get start creation time
     */
    public long getStartTime();

    /**
     * set start creation time
     */
    public void setStartTime(long startTime);

    /**
     * get end creation time
     */
    public long getEndTime();

    /**
     * set end creation time
     */
    public void setEndTime(long endTime);
}
