/*
 * Request contract that can be aborted and carries an identifier, typed by T.
 */
package com.renronor.api.interfaces;

import com.renronor.util.interfaces.Abortable;
import com.renronor.util.interfaces.Identifiable;

public interface AbstractRequest<T> extends Abortable, Identifiable {

}
