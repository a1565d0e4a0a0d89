package com.drameno.proinspector.Enterprise.Inspection.EditInspection.NIFEntityObject;

/**
 * What GetEntityAndObjectsCountByNIF answers for a tax number: how many entities and objects carry
 * it, and the ids of the entity and object found (0 when none).
 */
public class NIFEntityObject {
    private int entityCount;
    private int entityId;
    private int objectCount;
    private int objectId;

    public void setEntityCount(int entityCount) {
        this.entityCount = entityCount;
    }

    public void setEntityId(int entityId) {
        this.entityId = entityId;
    }

    public void setObjectCount(int objectCount) {
        this.objectCount = objectCount;
    }

    public void setObjectId(int objectId) {
        this.objectId = objectId;
    }
}
