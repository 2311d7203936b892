package com.selvobex.entity;

import java.util.List;

/**
 * The answer {success, message, entity: [GroupEntity]}.
 */
public class RecomendEntity extends PublicEntity2<List<GroupEntity>> {
}
