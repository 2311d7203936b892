/*
 * Declares a class with no members; ReaderEngineImpl holds a static field of this type.
 */
package com.ixlefen.readersdk;

public class ReaderSessionHolder {
}
