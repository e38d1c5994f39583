package com.jalvara.processor.model;

import java.io.Serializable;

/**
 * Employee contact ordered by FirstLetter for an indexed list.
 */
public class Employee implements Comparable<Employee>,Serializable{
	private static final long serialVersionUID = 1L;
	public String Id;
	public String EmployeeName;
	public String HeadImgUrl;
	public String MobileNumber;
	public String FirstLetter;
	public String initial;
	public boolean selected;
	public boolean IsRead;
	@Override
	public int compareTo(Employee another) {
		// Equal letters are equal; otherwise "@" sorts first and "#" sorts last, either test on this
		// side or the other side deciding before letters are compared.
		if(FirstLetter.equals(another.FirstLetter)){
			return 0;
		}else if(FirstLetter.equals("@")||another.FirstLetter.equals("#")){
			return -1;
		}else if(FirstLetter.equals("#")||another.FirstLetter.equals("@")){
			return 1;
		}else{
			// Ordinary string comparison. This throws if either FirstLetter is null.
			return FirstLetter.compareTo(another.FirstLetter);
		}
	}
}
