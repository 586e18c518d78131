package com.renronor.api.interfaces;

import com.renronor.api.annotations.Since;
import com.renronor.util.interfaces.Abortable;
import com.renronor.util.interfaces.Identifiable;

/**
 * The interface Http req handle.
 *
 *@since 1.0
 */
@Since("1.0")
public interface HttpReqHandle extends Abortable, Identifiable {

}
