/*
 * Holds one recipe row as a nullable Long row key plus three nullable strings; RecipeInfoDao
 * builds instances through the all-fields constructor and refills existing ones through the
 * setters.
 */
package com.mitanix.g3.yuanyires.meta;

/**
 * Treatment recipes synced at launch from v1/treatment/recipe/query.
 * Stored by {@link RecipeInfoDao}; fields are public because callers read them directly.
 */
public class RecipeInfo {
    /**
     * Row key of the local table, separate from recipeId; null until RecipeInfoDao writes the
     * inserted row id back.
     */
    public Long id;
    public String recipeId;
    public String recipeName;
    public String servId;

    public RecipeInfo() {
    }

    public RecipeInfo(Long id, String recipeId, String recipeName, String servId) {
        this.id = id;
        this.recipeId = recipeId;
        this.recipeName = recipeName;
        this.servId = servId;
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getRecipeId() {
        return recipeId;
    }

    public void setRecipeId(String recipeId) {
        this.recipeId = recipeId;
    }

    public String getRecipeName() {
        return recipeName;
    }

    public void setRecipeName(String recipeName) {
        this.recipeName = recipeName;
    }

    public String getServId() {
        return servId;
    }

    public void setServId(String servId) {
        this.servId = servId;
    }

}
