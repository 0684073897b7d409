/*
 * Declares an empty class with no fields or methods.
 */
package com.evnetro.pixieplanes.rascheja2D;

public class itemshop {
}
