package com.selvobex.entity;

/**
 * An answer whose entity is a string.
 */
public class PublicStringEntity extends PublicEntity2<String> {
}
