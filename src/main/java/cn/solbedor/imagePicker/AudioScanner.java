/*
 * Declares a public class with no fields, no methods and no constructors of its own.
 */
package cn.solbedor.imagePicker;

public class AudioScanner {
}
