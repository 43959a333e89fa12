/*
 * Empty superclass that bounds which entity types a BaseDao accepts.
 */
package com.solvodor.dto;

public abstract class BaseDto {
}
