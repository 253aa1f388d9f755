/*
 * An empty public class with no fields or methods.
 */
package com.ralsatia.adultemoji.keyboard;

public class DataBindingInfo {
}
