package com.selvobex.entity;

/**
 * The common answer {success, message, entity: EntityPublic}.
 */
public class PublicEntity extends PublicEntity2<EntityPublic> {
}
