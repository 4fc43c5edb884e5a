/*
 * Declares an empty public class with no fields, constructors or methods.
 */
package com.caldeza.zehnder.consumer;

public class DataBindingTriggerClass {
}
