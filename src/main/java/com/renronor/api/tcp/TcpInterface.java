package com.renronor.api.tcp;

/**
 * The interface of TCP functions.
 */
public interface TcpInterface  {

}
