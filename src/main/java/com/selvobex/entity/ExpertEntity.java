package com.selvobex.entity;

/**
 * Parsed by ExpertEntityCallBack: the common answer {success, message, entity: EntityPublic}.
 */
public class ExpertEntity extends PublicEntity {
}
