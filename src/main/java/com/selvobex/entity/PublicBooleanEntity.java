package com.selvobex.entity;

/**
 * An answer whose entity is a boolean.
 */
public class PublicBooleanEntity extends PublicEntity2<Boolean> {
}
