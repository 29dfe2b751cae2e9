/*
 * Builds a fixed catalogue of filter descriptors, each tying a content section (movie, show, sport
 * or TV) to a filter code, a display label and a parameter name. listOfFilterType creates that
 * catalogue, and getFilterTypeListBySec scans it to keep one section's entries. Instances expose
 * getters only, so their values are fixed at construction.
 */
package com.example.item;

import java.util.ArrayList;

public class FilterType {

    /**
     * Holds one of the TY_ codes, with filterTypeName as its display label.
     */
    private String filterType;
    private String filterTypeName;

    /**
     * Section id, compared against MOVIE, SHOW, TV or SPORT when selecting filters by section.
     */
    private int filterTypeSec;

    /**
     * Holds one of the PR_ names that this filter maps to.
     */
    private String filterTypeParameterName;

    public static final String TY_LANGUAGE = "1";

    public static final String TY_GENRE = "2";

    public static final String TY_ORDER_TYPE = "3";

    public static final String TY_CATEGORY_SP = "4";

    public static final String TY_CATEGORY_TV = "5";

    public static final String LANGUAGE = "Langue";

    public static final String GENRE = "Genre";

    public static final String ORDER_TYPE = "Ordre";

    public static final String CATEGORY = "Category";

    public static final String PR_LANGUAGE = "lang_id";

    public static final String PR_GENRE = "genre_id";

    public static final String PR_ORDER = "filter";

    public static final String PR_CATEGORY_SP = "cat_id";

    /**
     * Same value as PR_CATEGORY_SP, so the sport and TV category filters share one parameter name
     * while their TY_ codes differ.
     */
    public static final String PR_CATEGORY_TV = "cat_id";

    public static final int MOVIE = 1;

    public static final int SHOW = 2;

    public static final int TV = 3;

    public static final int SPORT = 4;


    public FilterType() {
    }

    /**
     * Takes the section first, then code, label and parameter name, which is not the order the
     * fields are declared in.
     */
    public FilterType(int filterTypeSec,String filterType,String filterTypeName,String filterTypeParameterName) {
        this.filterTypeSec=filterTypeSec;
        this.filterType = filterType;
        this.filterTypeName = filterTypeName;
        this.filterTypeParameterName=filterTypeParameterName;
    }

    public String getFilterType() {
        return filterType;
    }

    public String getFilterTypeName() {
        return filterTypeName;
    }

    public int getFilterTypeSec() {
        return filterTypeSec;
    }

    public String getFilterTypeParameterName() {
        return filterTypeParameterName;
    }



    /**
     * Builds a new list on each call, so a caller changing it does not affect later calls. Movie
     * and show each get language, genre and order filters; sport and TV each get category and
     * order, ten entries in all.
     */
    public static ArrayList<FilterType> listOfFilterType() {
        ArrayList<FilterType> list = new ArrayList<>();

        list.add(new FilterType(MOVIE, TY_LANGUAGE, LANGUAGE,PR_LANGUAGE));
        list.add(new FilterType(MOVIE, TY_GENRE, GENRE,PR_GENRE));
        list.add(new FilterType(MOVIE, TY_ORDER_TYPE, ORDER_TYPE,PR_ORDER));

        list.add(new FilterType(SHOW, TY_LANGUAGE, LANGUAGE,PR_LANGUAGE));
        list.add(new FilterType(SHOW, TY_GENRE, GENRE,PR_GENRE));
        list.add(new FilterType(SHOW, TY_ORDER_TYPE, ORDER_TYPE,PR_ORDER));

        list.add(new FilterType(SPORT, TY_CATEGORY_SP, CATEGORY,PR_CATEGORY_SP));
        list.add(new FilterType(SPORT, TY_ORDER_TYPE, ORDER_TYPE,PR_ORDER));

        list.add(new FilterType(TV, TY_CATEGORY_TV, CATEGORY,PR_CATEGORY_TV));
        list.add(new FilterType(TV, TY_ORDER_TYPE, ORDER_TYPE,PR_ORDER));



        return list;
    }


    /**
     * For SHOW (2) the scan returns three entries: language, genre and order. An unknown section
     * such as 0 yields an empty list, not null.
     */
    public static ArrayList<FilterType> getFilterTypeListBySec(int filterSection){
        ArrayList<FilterType> arrayList=new ArrayList<>();

        for (FilterType type:listOfFilterType()){
            if (type.getFilterTypeSec()==filterSection){
                arrayList.add(type);
            }
        }
        return arrayList;
    }
}
