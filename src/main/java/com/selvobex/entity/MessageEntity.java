package com.selvobex.entity;

/**
 * Parsed by MessageCallback: the common answer {success, message, entity: EntityPublic}.
 */
public class MessageEntity extends PublicEntity {
}
