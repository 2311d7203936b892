/*
 * Status-only response holding a string code, a message and a success flag, with getters for the
 * last two.
 */
package com.selvobex.entity;

import java.io.Serializable;

public class PublicEntity3 implements Serializable {

    /**
     * success : true
     * code : 0
     * message : SUCCESS
     */

    public String code;
    public String message;
    public boolean success;

    public boolean isSuccess() {
        return success;
    }

    public String getMessage() {
        return message;
    }
}
