/*
 * Contract for receiving a list of EntityPublic items through a callback.
 */
package com.selvobex.utils;

import com.selvobex.entity.EntityPublic;

import java.util.List;

public interface CommMainInterface {
    void doCommMainCallback(List<EntityPublic> list);
}
