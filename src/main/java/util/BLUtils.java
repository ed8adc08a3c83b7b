/*
 * Formats currency amounts, evaluates discount, tax and service-charge expressions, and pads
 * numeric strings with leading zeros. The three Eval wrappers replace a blank expression with 0%
 * and pass it to EvalMixExp. EvalMixExp splits the expression on plus signs through Tokenize and
 * sums the amounts.
 */
package util;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;

public class BLUtils 
{
	public static final MathContext MC_FOUR = new MathContext(19, RoundingMode.HALF_UP);
	public static final int DEFAULT_DECIMAL = 0;
	public static final int FOUR_SCALE = 4;	
	
	/**
	 * Rounds to whole units with grouping in the default locale, so 1234.4 becomes 1,234 in an
	 * English locale.
	 */
	private static NumberFormat nf = new DecimalFormat("#,##0");
	
	public static String formatCurrency(String currencyPrefix, BigDecimal b)
	{
		return currencyPrefix + " " + nf.format(b);
	}
	
	public static BigDecimal EvalDiscExp(BigDecimal price, String discExp)
	{
		String discExpression = discExp;
		if (discExpression.trim().length() == 0)
			discExpression = "0%";
		return EvalMixExp(price, discExpression, '-');
	}
	
	public static BigDecimal EvalTaxExp(BigDecimal price, String taxExp)
	{
		String taxExpression = taxExp;
		if (taxExpression.trim().length() == 0)
			taxExpression = "0%";
		if (taxExpression.trim().length() == 0) {
			return price;
		} else {
			return EvalMixExp(price, taxExpression, '+');
		}
	}
	
	public static BigDecimal EvalScExp(BigDecimal price, String scExp)
	{
		String sctaxExpression = scExp;
		if (sctaxExpression.trim().length() == 0)
			sctaxExpression = "0%";
		if (sctaxExpression.trim().length() == 0) {
			return price;
		} else {
			return EvalMixExp(price, sctaxExpression, '+');
		}
	}

	/**
	 * Returns the sum of all token amounts, not the adjusted price. With amount 100, expression
	 * 10%+5 and sign '-', the 10% token gives 10 and leaves 90, then the 5 token gives 5 and
	 * leaves 85, so the result is 15. Because percent tokens use the running amount, 10%+10% on
	 * 100 with '-' gives 10 + 9 = 19. Any token that fails to parse makes the whole result zero.
	 */
	public static BigDecimal EvalMixExp(BigDecimal Amount, String MixExp, char Sign)
	{
		BigDecimal amt = Amount;
		BigDecimal retval = new BigDecimal(0);
		ArrayList<String> tokens = new ArrayList<String>();

		Tokenize(MixExp, "+", tokens);

		try {
			if (tokens.size() > 0) {
				for (int i = 0; i < tokens.size(); i++) {
					BigDecimal tmp;
					String token = tokens.get(i);
					// percentage tokens apply to the running amount
					if (token.indexOf('%') > 0) {
						tmp = amt
								.multiply(new BigDecimal(token.substring(0, token
										.length() - 1)).divide(new BigDecimal(100)));
					} else {
						tmp = new BigDecimal(token);
					}
					if (Sign == '-') {
						amt = amt.add(tmp.negate());
					} else {
						amt = amt.add(tmp);
					}
					retval = retval.add(tmp);
				}
			} else {
				retval = new BigDecimal(0);
			}
			return retval;
		} catch (Exception e) {
			retval = new BigDecimal(0);
		}
		return retval;
	}
	
	/**
	 * Appends each non-empty piece to the caller's list without clearing it, so +5++3+ adds 5 and
	 * 3. The scan moves one character past each match, so the delimiter is treated as a single
	 * character.
	 */
	public static void Tokenize(String txt, String Delimeter, ArrayList<String> tokens)
	{
		String tmp;
		tmp = txt;
		int i;
		String token;
		Exception ex = null;
		while (tmp != null) {
			try {
				i = tmp.indexOf(Delimeter);
				if (i > 0 || (i == -1 && tmp.length() > 0)) {
					if (i == -1) {
						token = tmp;
						tmp = null;
					} else {
						token = tmp.substring(0, i);
						tmp = tmp.substring(i + 1, tmp.length());
					}
					tokens.add(token);
				} else if (i == 0) {
					// skip an empty token
					tmp = tmp.substring(1);
				} else {
					tmp = null;
				}
			} catch (Exception e) {
				ex = e;
				break;
			}
		}
		if (ex != null) {
			ex.printStackTrace();
		}
	}

	public static String addZeroesPrefix(String toBeAdded)
	{
		return addZeroesPrefix(toBeAdded, FOUR_SCALE);
	}
		
	/**
	 * Left-pads with zeros to scale characters, so 7 with scale 4 gives 0007; strings already that
	 * long or longer are returned unchanged.
	 */
	public static String addZeroesPrefix(String toBeAdded, int scale)
	{
		if (toBeAdded.length() < scale)
		{
			StringBuilder zeroBuilder = new StringBuilder(scale);
			
			for (int i = 0; i < scale; i++)
			{
				zeroBuilder.append("0");
			}
			
			zeroBuilder.replace(zeroBuilder.length() - toBeAdded.length(),zeroBuilder.length(), toBeAdded);
			
			toBeAdded = zeroBuilder.toString();
		}
		
		return toBeAdded;
	}	
}
