/*
 * Checked exception for contact list items, carrying an optional message.
 */
package com.zenbevia.widget;

/**
 *联系人Item自定义异常
 * 
 */
public class ContactItemException extends Exception
{
	public ContactItemException()
	{
		super();
	}
	
	public ContactItemException(String message)
	{
		super(message);
	}
}
