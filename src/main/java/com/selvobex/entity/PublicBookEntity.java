package com.selvobex.entity;

/**
 * Parsed by PublicBookEntityCallback: the common answer {success, message, entity: EntityPublic}.
 */
public class PublicBookEntity extends PublicEntity {
}
