/*
 * Shared string keys, a fallback error message and an ad switch. As interface fields they are
 * public static final compile-time constants.
 */
package com.sybevia.util;

public interface AppConstant {

    String Error_MSG = "Error, Please try later";
    String DATA = "data";
    String TYPE = "type";
    String IMAGE = "image";
    String TITLE = "title";
    String CATEGORY = "Category";
    String CAT_ID = "cat_id";
    String THEME_TYPE = "theme_type";
    String CLICK_ITEM_ARTICLE = "_Click_Article";


    /*Advertisement enable or disable*/
    boolean IS_ADS_ENABLED = true;
}
