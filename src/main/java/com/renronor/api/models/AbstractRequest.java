package com.renronor.api.models;

import com.renronor.util.interfaces.Abortable;
import com.renronor.util.interfaces.Identifiable;

/**
 * Abstract Requesting interface for all request models
 *
 */

public interface AbstractRequest<T> extends Abortable, Identifiable {

}
