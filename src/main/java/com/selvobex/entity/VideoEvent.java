/*
 * Has no fields or methods, so an instance carries nothing but its type.
 */
package com.selvobex.entity;

public class VideoEvent {
}
