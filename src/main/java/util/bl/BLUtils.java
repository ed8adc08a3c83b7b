/*
 * Rounds monetary BigDecimal values to fixed scales, evaluates expressions made of '+'-separated
 * percentage or absolute parts, splits text on a delimiter and left-pads strings with zeroes. The
 * three expression evaluators turn a blank expression into "0%" and pass it to EvalMixExp, which
 * uses Tokenize to split the parts.
 */
package util.bl;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.ArrayList;

public class BLUtils
{

	public static final int DEFAULT_DECIMAL = 0;
	public static final int FOUR_SCALE = 4;
	/**
	 * Precision of 19 significant digits, rounding half-up.
	 */
	public static final MathContext MC_FOUR = new MathContext(19, RoundingMode.HALF_UP);


	
	
	public static BigDecimal standarizeBigDecimalHalfUp(BigDecimal nominal)
	{
		// Four decimal places, half-up: 1.23455 becomes 1.2346.
		return nominal.setScale(FOUR_SCALE,
				RoundingMode.HALF_UP);
	}

	public static BigDecimal roundBigDecimalHalfUp(BigDecimal nominal)
	{
		// Scale zero, so 2.5 rounds to 3 and -2.5 to -3.
		return nominal.setScale(DEFAULT_DECIMAL,
				RoundingMode.HALF_UP);
	}

	public static BigDecimal standarizeBigDecimalDown(BigDecimal nominal)
	{
		// Half-down only differs on an exact tie: 1.23455 becomes 1.2345.
		return nominal.setScale(FOUR_SCALE,
				RoundingMode.HALF_DOWN);
	}

	
	public static BigDecimal EvalDiscExp(BigDecimal price, String discExp) {
        String discExpression = discExp;
        // A blank expression becomes "0%", so the returned discount is zero.
        if (discExpression.trim().length() == 0) {
            discExpression = "0%";
        }
		return EvalMixExp(price, discExpression, '-');
    }

    public static BigDecimal EvalTaxExp(BigDecimal price, String taxExp) {
        String taxExpression = taxExp;
        if (taxExpression.trim().length() == 0) {
            taxExpression = "0%";

        }
        if (taxExpression.trim().length() == 0) {
            return price;
        } else {
            return EvalMixExp(price, taxExpression, '+');
        }
    }

    public static BigDecimal EvalScExp(BigDecimal price, String scExp) {
        String sctaxExpression = scExp;
        if (sctaxExpression.trim().length() == 0) {
            sctaxExpression = "0%";
        }
        if (sctaxExpression.trim().length() == 0) {
            return price;
        } else {
            return EvalMixExp(price, sctaxExpression, '+');
        }
    }

    /**
     * Returns the total adjustment, not the adjusted amount. Each percent part is taken from the
     * running amount, which each part changes by Sign, so percentages compound: 100 with "10%+10%"
     * and '-' gives 10, then 9 on 90, returning 19.
     */
    public static BigDecimal EvalMixExp(BigDecimal Amount, String MixExp, char Sign) {
        BigDecimal amt = Amount;
        BigDecimal tmp;
        BigDecimal retval = new BigDecimal(0);
        ArrayList<String> tokens = new ArrayList<String>();
        Tokenize(MixExp, "+", tokens);
        try {
            if (tokens.size() > 0) {
                for (int i = 0; i < tokens.size(); i++) {
                    final String token = tokens.get(i);
                    // The '%' must come after at least one character; a bare "%" is parsed as a
                    // number, fails, and the whole result becomes zero.
                    if (token.indexOf('%') > 0) {
                        tmp = amt.multiply((new BigDecimal(token.substring(0, token.length() - 1)).divide(new BigDecimal(100))));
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
                return retval;
            }
        } catch (Exception e) {
            retval = new BigDecimal(0);
        }
        return retval;
    }

    /**
     * Appends to the caller's list without clearing it and drops empty parts: "+5++3+" yields "5"
     * and "3". It only steps one character past a match, so the delimiter should be a single
     * character.
     */
    public static void Tokenize(String txt, String Delimeter, ArrayList<String> tokens) {
        String tmp = txt;
        while (tmp != null) {
            try {
                String token;
                int i = tmp.indexOf(Delimeter);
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
                    // skip a leading delimiter
                    tmp = tmp.substring(1);
                } else {
                    // Remaining text is empty, which ends the loop.
                    tmp = null;
                }
            } catch (Exception ex) {
                ex.printStackTrace();
                break;
            }
        }

    }

    public static String addZeroesPrefix(String toBeAdded) {
        return addZeroesPrefix(toBeAdded, 4);
    }

    /**
     * Left-pads with zeroes to the given length: "7" with length 4 becomes "0007". Strings already
     * that long or longer are returned unchanged.
     */
    public static String addZeroesPrefix(String toBeAdded, int length) {
        if (toBeAdded.length() < length) {
            final StringBuilder zeroBuilder = new StringBuilder(length);
            for (int i = 0; i < length; i++) {
                zeroBuilder.append("0");
            }
            zeroBuilder.replace(zeroBuilder.length() - toBeAdded.length(), zeroBuilder.length(), toBeAdded);
            return zeroBuilder.toString();
        }

        return toBeAdded;
    }
}
