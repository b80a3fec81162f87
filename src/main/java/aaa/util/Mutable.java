/*
 * Declares a memberless marker annotation, with default class-file retention.
 */
package aaa.util;

public @interface Mutable {
}
