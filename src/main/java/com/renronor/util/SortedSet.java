/*
 * Declares an empty public class with no fields or methods.
 */
package com.renronor.util;

public class SortedSet {}
