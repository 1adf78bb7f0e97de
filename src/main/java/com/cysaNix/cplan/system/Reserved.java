/*
 * Declares an empty final class with no fields or methods.
 */
package com.cysaNix.cplan.system;

public final class Reserved {
}
