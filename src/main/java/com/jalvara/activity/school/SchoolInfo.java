/*
 * Empty Serializable type that declares no fields or methods.
 */
package com.jalvara.activity.school;

import java.io.Serializable;

public class SchoolInfo implements Serializable{
}
