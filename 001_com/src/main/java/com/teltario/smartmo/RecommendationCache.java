package com.teltario.smartmo;

import java.util.ArrayList;
import java.util.HashMap;

/** The latest recommendations in memory: time slot to its numbers, best first. */
public class RecommendationCache {
    private static final RecommendationCache INSTANCE = new RecommendationCache();
    public final HashMap<String, ArrayList<String>> recommendations = new HashMap<>();

    public static RecommendationCache getInstance() {
        return INSTANCE;
    }
}
