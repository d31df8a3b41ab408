package currency;

import com.adyen.checkout.components.model.payments.Amount;
import com.adyen.checkout.core.exception.CheckoutException;

import java.math.BigDecimal;
import java.util.Currency;
import java.util.Locale;

import logging.CheckoutLog;
import logging.LogTags;

public abstract class CurrencyAmounts {
	private static final String	TAG	= LogTags.getTag();

	private static int getFractionDigits(String currencyCode) {
		// Upper-cases the code and drops every non-letter before lookup, so " usd " becomes "USD".
		currencyCode = currencyCode.toUpperCase(Locale.ROOT).replaceAll("[^A-Z]", "");
		try {
			return	SupportedCurrency.find(currencyCode).getFractionDigits();
		} catch (CheckoutException e) {
			CheckoutLog.error(TAG, currencyCode + " is an unsupported currency. Falling back to information from java.util.Currency.", e);
			try {
				// getDefaultFractionDigits returns -1 for pseudo-currencies such as XXX. Clamping
				// keeps the scale non-negative.
				return Math.max(java.util.Currency.getInstance(currencyCode).getDefaultFractionDigits(), 0);
			} catch (IllegalArgumentException iae) {
				CheckoutLog.error(TAG, "Could not determine fraction digits for " + currencyCode, iae);
				// Unknown codes are treated as having no minor units, so the value passes through
				// unscaled.
				return 0;
			}
		}
	}

	/**
	 * Convert an amount in minor units to a {@link BigDecimal}.
	 *
	 * @param value        The value in minor units.
	 * @param currencyCode The currency code of the input.
	 * @return The amount represented as a {@link BigDecimal}.
	 */
	public static BigDecimal toDecimal(long value, String currencyCode) {
		final int fractionDigits = getFractionDigits(currencyCode);
		// The scale moves the decimal point: 1250 with 2 digits gives 12.50, and with 0 digits
		// gives 1250.
		return BigDecimal.valueOf(value, fractionDigits);
	}

	/**
	 * Convert an {@link Amount} to a {@link BigDecimal}.
	 *
	 * @param amount An amount in minor units and a currency code.
	 * @return The amount represented as a {@link BigDecimal}.
	 */
	public static BigDecimal toDecimal(Amount amount) {
		return toDecimal(amount.getValue(), amount.getCurrency());
	}
}
