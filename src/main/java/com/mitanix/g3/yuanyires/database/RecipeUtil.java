/*
 * Wraps the RecipeInfo DAO with a full-table wipe and a bulk insert; nothing here reads recipes
 * back.
 */
package com.mitanix.g3.yuanyires.database;

import com.mitanix.g3.yuanyires.meta.RecipeInfo;
import com.mitanix.g3.yuanyires.meta.RecipeInfoDao;

import java.util.List;

/**
 * Stores the treatment recipes synced at launch (table RECIPE_INFO).
 */
public class RecipeUtil {

    private static RecipeInfoDao dao() {
        return GreenDaoManager.getInstance().getDaoSession().getRecipeInfoDao();
    }

    public static void delete() {
        dao().deleteAll();
    }

    public static void insert(List<RecipeInfo> recipes) {
        // A null or empty list returns before the DAO is touched.
        if (recipes == null || recipes.isEmpty()) return;
        for (RecipeInfo info : recipes) {
            // The key is nulled so that insertion does not reuse whatever id the object carries.
            info.id = null;
        }
        // insertInTx writes the whole list in one transaction.
        dao().insertInTx(recipes);
    }
}
