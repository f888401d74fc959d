/*
 * Static helpers that format an Android Address as text and merge string arrays, dropping blank
 * entries.
 */
package it.zalledor.freetomove.business;

import android.location.Address;

import java.util.ArrayList;

public class AddressUtils {
	
	public static String formatAddress(Address address){
		String result="";
		if(address!=null){
			result=String.format("%s %s %s",
					address.getAddressLine(0) !=null? address.getAddressLine(0) : "",
					address.getAddressLine(1) !=null? address.getAddressLine(1) : "" , 
					address.getAddressLine(2) != null? address.getAddressLine(2) : "");
		}
		return result;
	}
	
	public static String[] mergeNonEmpty(String[] source1, String[] source2){
		String[] add = new String[source1.length + source2.length];
        System.arraycopy(source1, 0, add, 0, source1.length);
        System.arraycopy(source2, 0, add, source1.length, source2.length);
        
        ArrayList<String> result = new ArrayList<String>();
        
        // Nulls and empty strings are dropped, e.g. {"a",""} plus {null,"b"} gives {"a","b"}.
        for(String s : add){
        	if(s != null && !s.equals("")){
        		result.add(s);
        	}
        }
        
		return result.toArray(new String[result.size()]);
	}
	
	public static String firstAddressLine(Address address){
		// A null first line formats as the text "null"; a null address throws.
		return String.format("%s", address.getAddressLine(0));
	}

}
