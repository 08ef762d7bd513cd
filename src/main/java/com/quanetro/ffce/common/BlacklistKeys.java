/*
 * Builds a per-user storage key, for example "42_MY_BLACKLISTS" for user id 42.
 */
package com.quanetro.ffce.common;

import com.quanetro.ffce.MyApplication;

public class BlacklistKeys {

	public static String blacklistKey(){
		return MyApplication.getInstance().getUserId2()+"_MY_BLACKLISTS";
	}

}
