package com.renronor.api.websocket;

import com.renronor.util.interfaces.Identifiable;

/**
 * WebSocketChannel Interface
 *
 * @see Identifiable
 */
public interface WebSocketChannel extends Identifiable {
}
