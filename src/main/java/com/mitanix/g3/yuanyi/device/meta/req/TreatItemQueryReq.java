/*
 * Request body carrying only the id of the recipe to look up.
 */
package com.mitanix.g3.yuanyi.device.meta.req;

/**
 * Body of BusizTask.queryTreatItem: the recipe (处方) whose treatment parameters are wanted.
 */
public class TreatItemQueryReq {
    public String recipeId;
}
