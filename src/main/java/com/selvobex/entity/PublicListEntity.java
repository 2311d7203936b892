package com.selvobex.entity;

import java.util.List;

/**
 * The common list answer {success, message, entity: [EntityPublic]}.
 */
public class PublicListEntity extends PublicEntity2<List<EntityPublic>> {
}
