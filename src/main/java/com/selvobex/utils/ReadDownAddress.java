package com.selvobex.utils;

/** Marks the screens that download books to read. */
public interface ReadDownAddress {
}
