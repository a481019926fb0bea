package vn.belritro.nextexpressshop.utils;

import java.text.DecimalFormat;

public class CurrencyFormat {
	
	/*@param number is money input value
	 * get Double to String after change 
	 * 
	*/
	public static String roundCurrency(Double number) throws NumberFormatException, IllegalArgumentException, NullPointerException{
		// Whole numbers with grouping and no decimals; separators come from the default locale.
		// For example, 1234567.6 gives "1,234,568" and -1500 gives " -1,500".
		DecimalFormat df = new DecimalFormat(
		"#,###,###,##0; -#,###,###,##0");
		return df.format(number);
	}
}
