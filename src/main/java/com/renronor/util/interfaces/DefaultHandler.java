/*
 * BaseHandler whose error callback receives any Exception; it adds no members.
 */
package com.renronor.util.interfaces;

public interface DefaultHandler<ResultType> extends BaseHandler<ResultType, Exception> {

}
