/*
 * Serializable image record whose Size, Width and Height are strings, not numbers.
 */
package com.jalvara.processor.model;

import java.io.Serializable;

public class ImageModel implements Serializable{
	public String Id;
	public String Name;
	public String Url;
	public String Size;
	public String Width;
	public String Height;
}
