/*
 * Declares an empty class with no fields or methods.
 */
package com.prinero.mobile.provider.base;

public class HttpTool {
}
