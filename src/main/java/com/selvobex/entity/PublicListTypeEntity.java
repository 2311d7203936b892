package com.selvobex.entity;

/**
 * Parsed by PublicListTypeEntityCallback: the common list answer {success, message, entity: [EntityPublic]}.
 */
public class PublicListTypeEntity extends PublicListEntity {
}
