package com.jalvara.activity.school.classcircle.model;

/** One row of the class circle list. */
public class ItemEntity {
}
