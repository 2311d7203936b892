package com.selvobex.entity;

/**
 * Parsed by PublicLiveEntityCallback: the live answer {success, message, entity: LiveInEntity}.
 */
public class LiveEntity extends PublicEntityLive {
}
