/*
 * An empty abstract subclass of the raw ApiRequest type that adds no members.
 */
package com.renronor.api;

public abstract class FillableApiDescriptor extends ApiRequest {
}
