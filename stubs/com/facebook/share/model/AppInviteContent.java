// Stand-in for the Facebook SDK AppInviteContent and its builder (obfuscated nested a_2, app link in field a).
package com.facebook.share.model;

public final class AppInviteContent {
	public AppInviteContent(a_2 builder, byte unused) {
	}

	public static class a_2 {
		public String a;
	}
}
