/*
 * Holds the package's custom permission name as a string constant.
 */
package com.misavo.fwzp;

public final class Manifest
{
    public static final class permission 
    {
	
	    public static final String JPUSH_MESSAGE="com.misavo.fwzp.permission.JPUSH_MESSAGE";
    }
}
