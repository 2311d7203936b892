package com.selvobex.entity;

/**
 * The answer {success, message, entity: T}, parsed with a TypeToken of CommEntity<T>.
 */
public class CommEntity<T> extends PublicEntity2<T> {
}
