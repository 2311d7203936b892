package com.selvobex.version2.model;

import com.selvobex.entity.PublicEntity3;

/**
 * An answer read only for success and message.
 */
public class StringEntity extends PublicEntity3 {
}
