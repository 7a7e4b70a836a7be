/*
 * Declares an empty public class with no fields or methods.
 */
package com.briterio;

public class DataBindingTriggerClass {
}
