package com.dorsania.nongshang;

/**
 * Menu resource IDs, type byte 0x0a. The one entry has value 0x7f0a0000, which is 2131361792 in
 * decimal.
 */
public final class R$menu {
	public static final int main = 0x7f0a0000;
}
