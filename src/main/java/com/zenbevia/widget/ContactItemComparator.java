package com.zenbevia.widget;

import java.util.Comparator;

/**
 * 联系人tab Item比较器
 * 
 * 
 */
public class ContactItemComparator implements Comparator<ContactItemInterface>
{

	/**
	 * Orders items by their index string; items with a null index are placed first.
	 */
	@Override
	public int compare(ContactItemInterface lhs, ContactItemInterface rhs)
	{

		if(lhs.getItemForIndex()!= null && rhs.getItemForIndex() != null)
		{
			return lhs.getItemForIndex().compareTo(rhs.getItemForIndex());
		}
		
		if(lhs.getItemForIndex() == null && rhs.getItemForIndex() == null)
		{
			return 0;
		}
		return lhs.getItemForIndex() == null ? -1 : 1;

	}
}
