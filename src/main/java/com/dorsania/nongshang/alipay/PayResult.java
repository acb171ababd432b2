/*
 * Splits an Alipay result string of key={value}; pairs and keeps the resultStatus and result
 * values; other keys are skipped, and empty input leaves both null.
 */
package com.dorsania.nongshang.alipay;

import android.text.TextUtils;

/**
 * 支付宝支付结果: resultStatus={..};memo={..};result={..}
 */
public class PayResult {
	private String resultStatus;
	private String result;

	public PayResult(String rawResult) {
		if (TextUtils.isEmpty(rawResult)) {
			return;
		}
		int pos = 0;
		while (pos < rawResult.length()) {
			int open = rawResult.indexOf("={", pos);
			if (open < 0) {
				break;
			}
			int close = rawResult.indexOf("};", open);
			if (close < 0) {
				// The last pair may lack a trailing "};", so it ends at the final "}":
				// "resultStatus={A};result={B}" gives A and B.
				close = rawResult.lastIndexOf("}");
			}
			if (close < open) {
				break;
			}
			String key = rawResult.substring(pos, open);
			String value = rawResult.substring(open + 2, close);
			if ("resultStatus".equals(key)) {
				resultStatus = value;
			} else if ("result".equals(key)) {
				result = value;
			}
			// Moves past "};" so the next key starts right after the separator.
			pos = close + 2;
		}
	}

	public String getResultStatus() {
		return resultStatus;
	}

	public String getResult() {
		return result;
	}
}
