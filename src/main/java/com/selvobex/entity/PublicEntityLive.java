package com.selvobex.entity;

/**
 * The answer of a column or live show: {success, message, entity: LiveInEntity}.
 */
public class PublicEntityLive extends PublicEntity2<LiveInEntity> {
}
