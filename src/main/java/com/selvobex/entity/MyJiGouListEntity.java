package com.selvobex.entity;

import java.util.List;

/**
 * The answer {success, message, entity: [MyJiGouEntity]}.
 */
public class MyJiGouListEntity extends PublicEntity2<List<MyJiGouEntity>> {
}
