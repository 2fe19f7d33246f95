// Stand-in for the Facebook Audience Network SDK AdError (never reported: loads always succeed).
package com.facebook.ads;

public class AdError {
}
