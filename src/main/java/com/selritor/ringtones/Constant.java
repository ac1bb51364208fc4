/*
 * Declares an empty public class with no fields or methods.
 */
package com.selritor.ringtones;

public class Constant {
}
