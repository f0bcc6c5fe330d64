package com.mitanix.g3.yuanyires.meta.req;

/**
 * Recipe query: the recipes of one service (servId), or all when no servId is set.
 */
public class RecipeQueryReq {
    private String servId;

    public RecipeQueryReq setServId(String servId) {
        this.servId = servId;
        return this;
    }
}
