package com.uservoice.uservoicesdk.bean;

/** A forum topic; suggestions are filed under one of its categories. */
public class Topic {
    public static class Category {
        private int id;

        public int getId() {
            return id;
        }
    }
}
