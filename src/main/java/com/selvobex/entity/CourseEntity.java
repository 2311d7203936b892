package com.selvobex.entity;

/**
 * Parsed by CourseEntityCallback: the common answer {success, message, entity: EntityPublic}.
 */
public class CourseEntity extends PublicEntity {
}
