/*
 * Holds the four recipe slots as parallel fields and reaches them by position through the
 * recipes() and times() arrays, with recipeIndex marking the slot in progress. checkHistory sets
 * the starting position, and getRecipe and getTime read the current slot. nextRecipe advances the
 * position up to getTimes(), which counts filled slots starting from the first. Because the object
 * is Serializable, recipeIndex goes along with it when it is passed on.
 */
package com.mitanix.g3.yuanyi.device.meta.resp;

import com.mitanix.g3.framework.util.StringUtil;

import java.io.Serializable;

/**
 * A day's treatment plan: up to four recipes in order, each with its time in minutes. The plan
 * also keeps which of them is being done, so it travels with the TreatmentsItem from one
 * treatment screen to the next.
 */
public class TreatPlanQueryResp implements Serializable {

    public String oneRecipe;
    public String oneTime;
    public String oneRecipeName;

    public String twoRecipe;
    public String twoTime;
    public String twoRecipeName;

    public String threeRecipe;
    public String threeTime;
    public String threeRecipeName;

    public String fourRecipe;
    public String fourTime;
    public String fourRecipeName;

    /**
     * Position (0-based) of the recipe being done.
     */
    private int recipeIndex = 0;

    private String[] recipes() {
        return new String[]{oneRecipe, twoRecipe, threeRecipe, fourRecipe};
    }

    private String[] times() {
        return new String[]{oneTime, twoTime, threeTime, fourTime};
    }

    /**
     * Number of recipes in the plan; they fill the slots from the first one without gaps.
     */
    public int getTimes() {
        int count = 0;
        for (String recipe : recipes()) {
            // Counting stops at the first empty slot, so a recipe after a gap is not counted. For
            // example, recipes in slots one, two and four give 2.
            if (StringUtil.isEmpty(recipe)) break;
            count++;
        }
        return count;
    }

    /**
     * 1-based number of the recipe being done, e.g. 2 while the second of three runs.
     */
    public int getCurrRecipeIndex() {
        return recipeIndex + 1;
    }

    /**
     * Id of the recipe being done.
     */
    public String getRecipe() {
        return recipes()[recipeIndex];
    }

    /**
     * Minutes of the recipe being done.
     */
    public String getTime() {
        return times()[recipeIndex];
    }

    /**
     * Moves on to the recipe the user actually starts with (the first unfinished one), so the
     * earlier ones count as done. An id that is not in the plan leaves the position unchanged.
     */
    public void checkHistory(String recipeId) {
        String[] recipes = recipes();
        for (int i = 0; i < recipes.length; i++) {
            // Because the match uses recipeId.equals, a null id never matches, and the first slot
            // holding the id wins.
            if (recipeId != null && recipeId.equals(recipes[i])) {
                recipeIndex = i;
                return;
            }
        }
    }

    /**
     * Moves to the next recipe; false (position unchanged) when the current one was the last.
     */
    public boolean nextRecipe() {
        // With three recipes, a call at index 2 returns false and the index stays at 2.
        if (recipeIndex + 1 < getTimes()) {
            recipeIndex++;
            return true;
        }
        return false;
    }
}
