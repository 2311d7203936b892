/*
 * Generic response wrapper holding an entity of type T plus a message and a success flag.
 */
package com.selvobex.entity;

import java.io.Serializable;

public class PublicEntity2<T> implements Serializable {
	public T entity;
	public String message;
	public boolean success;

	public boolean isSuccess() {
		return success;
	}

	public String getMessage() {
		return message;
	}

	public T getEntity() {
		return entity;
	}
}
