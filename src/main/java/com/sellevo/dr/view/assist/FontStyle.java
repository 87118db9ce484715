/*
 * Bit-flag values for text decoration: normal is zero, and DRFontBold, DRFontDELETE and
 * DRFontUnderLine each own one bit, while DRFontStyle_ALL ORs the three together. fromValue scans
 * allValues for an exact integer match, and fromName resolves a constant by its declared name.
 */
package com.sellevo.dr.view.assist;

public enum FontStyle
{
	DRFontNormal(0x00),
	DRFontBold(0x02),
    DRFontDELETE(0x04),    
    DRFontUnderLine(0x08),     
    /**
     * 0x02 | 0x04 | 0x08 = 0x0E, so this constant is the union of the three decoration bits.
     */
    DRFontStyle_ALL(DRFontBold.getValue() | DRFontDELETE.getValue() | DRFontUnderLine.getValue()); 

//////////////////////////////////////////////////////////////////////////////////////////
	/**
	 值
	 
	 @param intValue Int32
	 @return 返回对应的枚举值
	 */
	private static FontStyle fromValue(int intValue)
	{
		int value = intValue;
		// Only exact matches are found, so a partial combination has no constant and yields null;
		// for example 0x06 (bold plus DRFontDELETE) returns null, while 0x0E returns
		// DRFontStyle_ALL.
		for (FontStyle enumType : FontStyle.allValues())
		{
			if (enumType.getValue() == value)
			{
				return enumType;
			}
		}
		return null;
	}
	
	/**
	 名称字符串对应的枚举
	 
	 @param value String
	 @return 返回对应的枚举值
	 */
	private static FontStyle fromName (String value)
	{
		// Enum.valueOf is case-sensitive: an unknown name throws IllegalArgumentException and a
		// null name throws NullPointerException.
		return Enum.valueOf(FontStyle.class, value);
	}
	
	/**
	 全部枚举值
	 
	 @return 枚举值
	 */
	public static FontStyle[] allValues()
	{
		// values() already returns a new array on each call, and the loop copies it once more, so
		// callers can modify the result without touching the enum.
		FontStyle[] tempArray = values();
		FontStyle[] result = new FontStyle[tempArray.length];
		int i = 0;
		while (i < tempArray.length)
		{
			result[i] = tempArray[i];
			i++;
		}
		return result;
	}
	
	//////////////////////////////////////////////////////////////////////////////////////////
	
	/**
	 构造方法
	 */
	private FontStyle(int value)
	{
		this.value = value;
	}
	
	//////////////////////////////////////////////////////////////////////////////////////////
	
	/**
	 值
	 
	 @return 值
	 */
	public final int getValue()
	{
		return this.value;
	}
	
	//////////////////////////////////////////////////////////////////////////////////////////
	
	
	/**
	 枚举对应的位值
	 */
	private int value = 0x00;
	
	
}
